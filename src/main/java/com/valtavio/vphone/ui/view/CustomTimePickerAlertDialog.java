/*
 * Wraps an AlertDialog around an inflated data-binding layout that holds a 24-hour TimePicker, a
 * title, a subtitle and two text buttons. The constructor settles the start time, inflates the
 * layout, applies default size, background and dim, and then loads the time into the picker.
 * Callers then set the title and buttons and call show. The picker's change listener writes into
 * mHour and mMinute, and each button or subtitle click passes those shared fields to an
 * AntTimePickerDialogClickListener. Each setLayoutBy call registers a listener that resizes the
 * window whenever the content view is laid out.
 */
package com.valtavio.vphone.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;

import com.valtavio.vphone.R;
import com.valtavio.vphone.databinding.CustomTimepickerDialogAntBinding;

import java.util.Calendar;

public class CustomTimePickerAlertDialog {

	private final AlertDialog dialog;
	private CustomTimepickerDialogAntBinding dialogBinding;
	private View dialogView;
	private final Context context;
	/**
	 * Hour of day (0–23) and minute. They start from initDate, are overwritten on every picker
	 * change, and are read by the click handlers.
	 */
	private int mHour,mMinute;


	/**
	 * Pass -1 for either value to start at the current time. The binding is created in
	 * initDialogView, so every setter on this object depends on the constructor having finished.
	 */
	public CustomTimePickerAlertDialog(Context context, int mHour, int mMinute) {
		this.context = context;
		this.dialog = new AlertDialog.Builder(context).create();
		initDate(mHour,mMinute);
		initDialogView();
	}

	/**
	 * 初始化日期时间
	 */
	private void initDate(int mHour,int mMinute) {
		// A -1 in either argument discards both. Hour 9 with minute -1 starts at the clock's hour
		// and minute, not at 9.
		if (mHour==-1||mMinute==-1){
			Calendar cal = Calendar.getInstance();
			this.mHour = cal.get(Calendar.HOUR_OF_DAY);
			this.mMinute = cal.get(Calendar.MINUTE);
		}else {
			this.mHour = mHour;
			this.mMinute = mMinute;
		}
		Log.e("初始化时的时间是：", this.mHour+"/"+this.mMinute);
	}


	private void initDialogView() {
		// Inflating with a null parent leaves the root's layout params to the dialog, which
		// receives the view through setView.
		dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_timepicker_dialog_ant, null, false);
		dialogView = dialogBinding.getRoot();
		dialog.setView(dialogView);
		// Zero width and height select the defaults: 76% of screen width and wrap-content height.
		setLayoutByPx(0, 0);
		// Below API 21 the window keeps the platform dialog background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
			setBackGroundDrawableResource(0);
		}

		// 设置背景阴影
		setDimAmount(0.15f);

		// 初始化TimePicker
		initTimePicker();
	}



	/**
	 * 初始化TimePicker
	 */
	private void initTimePicker() {
		TimePicker timePicker=dialogBinding.timePickerCustomTimePickerDialog;
		// 设置为24小时显示
		timePicker.setIs24HourView(true);
		//设置当前小时
		timePicker.setCurrentHour(mHour);
		//设置当前分钟
		timePicker.setCurrentMinute(mMinute);

		// Keeps mHour and mMinute in step with the wheel, so a button click reports the time the
		// wheel last showed.
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
				mHour=hour;
				mMinute=minute;
				Log.e("设置的时间是：", hour+"/"+minute);
			}
		});
	}


	/**
	 * 显示
	 */
	public void show() {
		// A dialog that is already showing is left as it is, so repeated calls are harmless.
		if (dialog != null) {
			if(!dialog.isShowing()){
				dialog.show();
			}
		}
	}
	/**
	 * 消失
	 */
	public void dismissDialog(){
		if (dialog != null) {
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}

	/**
	 * 获取View
	 * @return
	 */
	public View getDialogView() {
		return dialogView;
	}
	/**
	 * 获取dialog对象
	 * @return
	 */
	public Dialog getDialogObj() {
		return dialog;
	}
	/**
	 * 设置宽和高的大小 Px为单位
	 * @param width  设置宽度px
	 * @param height 设置高度px
	 */
	public void setLayoutByPx(final int width, final int height) {
		// If getWindow returns null, no sizing is applied at all.
		final Window window = dialog.getWindow();
		if (window != null) {
			Display display = window.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			// Screen width is read once here. The listener below keeps using this captured value.
			final int dw = dm.widthPixels;
			/*高度不为0时，根布局高度铺满并居中*/
			if (height!=0){
				// Any nonzero height, negative too, makes the root fill the window and centers its
				// children. With -5 the root is stretched while the window itself still wraps its
				// content.
				ViewGroup.LayoutParams layoutParams = dialogBinding.llRootAntDialog.getLayoutParams();
				layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
				dialogBinding.llRootAntDialog.setLayoutParams(layoutParams);
				dialogBinding.llRootAntDialog.setGravity(Gravity.CENTER);
			}
			// The size is applied on every layout of the content, not once. Each setLayoutBy call
			// adds another listener, and the constructor's listener stays registered beside it, so
			// all of them run on each layout.
			dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// Width 0 on a 1080 px screen gives (int)(1080 * 0.76) = 820 px. A positive
					// width is used as given.
					int finalWidth = width <= 0 ? (int) (dw * 0.76) : width;
					int finalHeight = height <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
					window.setLayout(finalWidth, finalHeight);
					window.setGravity(Gravity.CENTER);
				}
			});

		}
	}
	/**
	 * 设置宽和高的大小 dp为单位
	 * @param width  设置宽度dp
	 * @param height 设置高度dp
	 */
	public void setLayoutByDp(final int width, final int height) {
		final Window window = dialog.getWindow();
		if (window != null) {
			Display display = window.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			final int dw = dm.widthPixels;
			/*高度不为0时，根布局高度铺满并居中*/
			if (height!=0){
				ViewGroup.LayoutParams layoutParams = dialogBinding.llRootAntDialog.getLayoutParams();
				layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
				dialogBinding.llRootAntDialog.setLayoutParams(layoutParams);
				dialogBinding.llRootAntDialog.setGravity(Gravity.CENTER);
			}
			dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// Density comes from the Context's resources, while the default width still
					// uses the display's dw captured above.
					DisplayMetrics dm = context.getResources().getDisplayMetrics();
					// Converts dp to px and truncates: 300 dp at density 2.75 gives 825 px. Zero
					// or negative dp stays at or below zero and selects the defaults.
					int wTemp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, dm);
					int hTemp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, dm);
					int finalWidth = wTemp <= 0 ? (int) (dw * 0.76) : wTemp;
					int finalHeight = hTemp <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : hTemp;
					// Unlike setLayoutByPx, this listener does not set the window's gravity.
					window.setLayout(finalWidth, finalHeight);
				}
			});


		}
	}


	/**
	 * 设置宽和高的大小 比率为单位 宽高按屏幕的比率
	 * @param widthRate  设置宽比率
	 * @param heightRate 设置高比率
	 */
	public void setLayoutByRate(final float widthRate, final float heightRate) {
		final Window window = dialog.getWindow();
		if (window != null) {
			Display display = window.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			final int dw = dm.widthPixels;
			// Screen height is read only here, because heightRate scales it.
			final int dh = dm.heightPixels;

			/*高度比率不为0时，根布局高度铺满并居中*/
			if (heightRate!=0){
				ViewGroup.LayoutParams layoutParams = dialogBinding.llRootAntDialog.getLayoutParams();
				layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
				dialogBinding.llRootAntDialog.setLayoutParams(layoutParams);
				dialogBinding.llRootAntDialog.setGravity(Gravity.CENTER);
			}
			dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// Rates are fractions of the screen: widthRate 0.9 on 1080 px gives 972 px,
					// and heightRate 0.5 on 1920 px gives 960 px. A rate of 0 or below falls back
					// to 76% width or wrap-content height.
					int finalWidth = widthRate <= 0 ? (int) (dw * 0.76) : (int) (dw * widthRate);
					int finalHeight = heightRate <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dh * heightRate);
					window.setLayout(finalWidth, finalHeight);
				}
			});

		}
	}
	/**
	 * 设置背景Drawable id ,此方法会把原背景去掉
	 * @param id 设置背景Drawable id
	 */
	public void setBackGroundDrawableResource(int id) {
		final Window window = dialog.getWindow();
		if (window != null) {
			// Id 0 selects shape_bk_rect_cornor_white. The constructor calls this with 0 to
			// install that default.
			window.setBackgroundDrawableResource(id  ==0 ? R.drawable.shape_bk_rect_cornor_white : id);
		}
	}
	/**
	 * 设置背景Drawable为自定义  Drawable src ,此方法会把原背景去掉
	 * @param src 设置背景对象  这样设置背景主要是为了自定义一个shape 来设置背景
	 */
	public void setBackGroundDrawable(Drawable src) {
		final Window window = dialog.getWindow();
		if (window != null) {
			// Null selects the same default drawable as setBackGroundDrawableResource(0).
			window.setBackgroundDrawable(src==null ? context.getResources().getDrawable(R.drawable.shape_bk_rect_cornor_white) : src);
		}
	}
	/**
	 * 设置背景  color right  直接改变背景录的颜色和圆角
	 * @param color
	 * @param right
	 */
	public void setBackGroundDrawable(int color, int right) {
		// Builds a solid rounded rectangle: color is an ARGB int and right is used as the corner
		// radius in pixels.
		GradientDrawable drawable = new GradientDrawable();//创建drawable
		drawable.setColor(color);
		drawable.setCornerRadius(right);
		drawable.setShape(GradientDrawable.RECTANGLE);
		final Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(drawable);
		}
	}
	/**
	 * 设置确定按钮相关
	 * @param str
	 * @param listener
	 */
	public void setPositiveButton(String str, final AntTimePickerDialogClickListener listener) {
		// Makes the confirm button visible through the binding's flag and then labels it. A click
		// reports the current mHour and mMinute and then always dismisses; with a null listener it
		// only dismisses.
		dialogBinding.setIsConfirmBtShow(true);
		dialogBinding.tvConfirmBT.setText(str);
		dialogBinding.tvConfirmBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(v,mHour,mMinute);
				}
				dismissDialog();
			}
		});
	}

	/**
	 * 设置确定按钮相关
	 * @param strId
	 * @param listener
	 */
	public void setPositiveButton(int strId, final AntTimePickerDialogClickListener listener) {
		// Same as the String overload, with the label loaded from a string resource.
		dialogBinding.setIsConfirmBtShow(true);
		dialogBinding.tvConfirmBT.setText(context.getResources().getString(strId));
		dialogBinding.tvConfirmBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(v,mHour,mMinute);
				}
				dismissDialog();
			}
		});
	}
	/**
	 * 设置取消按钮相关
	 * @param str
	 * @param listener
	 */
	public void setNegativeButton(String str, final AntTimePickerDialogClickListener listener) {
		// Reports the same picked time as the confirm button. The listener tells the two apart by
		// the view it receives.
		dialogBinding.setIsCancleBtShow(true);
		dialogBinding.tvCancleBT.setText(str);
		dialogBinding.tvCancleBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(v,mHour,mMinute);
				}
				dismissDialog();
			}
		});
	}
	/**
	 * 设置取消按钮相关
	 * @param strId
	 * @param listener
	 */
	public void setNegativeButton(int strId, final AntTimePickerDialogClickListener listener) {
		dialogBinding.setIsCancleBtShow(true);
		// Label comes from a string resource; the behaviour is otherwise the same as the String
		// overload.
		dialogBinding.tvCancleBT.setText(context.getResources().getString(strId));
		dialogBinding.tvCancleBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(v,mHour,mMinute);
				}
				dismissDialog();
			}
		});
	}
	/**
	 * 设置确定按钮字体颜色
	 * @param color
	 */
	public void setPositiveButtonTextColor(int color) {
		dialogBinding.tvConfirmBT.setTextColor(color);
	}
	/**
	 * 设置确定按钮字体颜色
	 * @param colors
	 */
	public void setPositiveButtonTextColor(ColorStateList colors) {
		dialogBinding.tvConfirmBT.setTextColor(colors);
	}
	/**
	 * 设置取消按钮字体颜色
	 * @param color
	 */
	public void setNegativeButtonTextColor(int color) {
		dialogBinding.tvCancleBT.setTextColor(color);
	}
	/**
	 * 设置取消按钮字体颜色
	 * @param colors
	 */
	public void setNegativeButtonTextColor(ColorStateList colors) {
		dialogBinding.tvCancleBT.setTextColor(colors);
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		// Sets the binding's title flag so the title is shown, then sets its text.
		dialogBinding.setIsTitleShow(true);
		dialogBinding.tvTitle.setText(title);
	}
	/**
	 * 设置标题
	 * @param titleId
	 */
	public void setTitle(int titleId) {
		dialogBinding.setIsTitleShow(true);
		dialogBinding.tvTitle.setText(context.getResources().getString(titleId));
	}

	/**
	 *设置副标题
	 * @param subTitle
	 */
	public void setSubTitle(String subTitle) {
		dialogBinding.setIsSubTitleShow(true);
		dialogBinding.tvSubTitle.setText(subTitle);
	}
	/**
	 * 设置副标题
	 * @param subTitleId
	 */
	public void setSubTitle(int subTitleId) {
		dialogBinding.setIsSubTitleShow(true);
		dialogBinding.tvSubTitle.setText(context.getResources().getString(subTitleId));
	}
	/**
	 * 点击副标题的内容进入下一个对话框
	 * @param listener
	 */
	public void setSubTitleClickListener(final AntTimePickerDialogClickListener listener) {
		// Unlike the buttons, a null listener leaves the dialog open. Otherwise the dialog is
		// dismissed before the listener runs.
		dialogBinding.tvSubTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					dismissDialog();
					listener.onClick(dialogBinding.tvSubTitle, mHour, mMinute);
				}
			}
		});
	}
	/**
	 * 设置标题字体大小
	 * @param mSize
	 */
	public void setTitleTextSize(int mSize) {
		//小于等于0时使用默认大小14
		mSize = mSize <= 0 ? 14 : mSize;
		// TextView.setTextSize(float) treats the value as sp.
		dialogBinding.tvTitle.setTextSize(mSize);
	}


	public void setDimAmount(final float dimAmount) {
		final Window window = dialog.getWindow();
		if (window != null) {
			float temp = dimAmount;
			// Clamps into 0..1: -0.5 becomes 0 and 1.3 becomes 1.
			if (temp < 0) temp = 0;
			else if (temp > 1) temp = 1;
			window.setDimAmount(temp);
		}
	}
	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}


	//和button及dialog key监听点击相关
	public interface AntTimePickerDialogClickListener {
		/**
		 * Receives the clicked view and the hour and minute held at click time.
		 */
		public void onClick(View button, int mHour, int mMinute);
	}

}
