/*
 * Builds an AlertDialog around the custom_timepicker_dialog layout, whose CustomTimePicker picks a
 * minute and an index into caller-supplied second labels. The constructor wires up the picker,
 * looks up the title, subtitle and button views, hides the subtitle, and applies default width,
 * background and dim. Callers then set buttons and titles and call show. A button click reads the
 * picker's own mMinute and mSecond at that moment, passes them to a DatePickerDialogClickListener
 * and dismisses the dialog.
 */
package com.valtavio.vphone.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavio.vphone.R;

public class CustomTimePickerDialog {
	private final AlertDialog dialog;
	private View dialogView;
	private CustomTimePicker mTimePicker;
	private LinearLayout ll_root_antDialog;
	private TextView tv_confirm_btn,tv_cancle_btn,tv_title,tv_sub_title;

	/**
	 * startSecondIndex is a position in secondsDisplayValues. The display values are handed to the
	 * picker before the starting position is applied.
	 */
	public CustomTimePickerDialog(Context context, int startMinute,int startSecondIndex,String[] secondsDisplayValues) {
		this.dialog = new AlertDialog.Builder(context).create();
		dialogView= LayoutInflater.from(context).inflate(R.layout.custom_timepicker_dialog, null);
		mTimePicker = dialogView.findViewById(R.id.custom_time_picker);

		mTimePicker.setSecondDisplayValues(secondsDisplayValues);
		// 初始化
		mTimePicker.updateAllValue(startMinute, startSecondIndex);

		// 设置日期改变监听器
		mTimePicker.setOnDateTimeChangedListener(new CustomTimePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(CustomTimePicker picker, int pickedMinute, int pickedSecond) {
				// Copies each pick into this object's minute and second fields.
				minute = pickedMinute;
				second = pickedSecond;
			}
		});

		tv_confirm_btn=dialogView.findViewById(R.id.tv_confirm_btn);
		tv_cancle_btn=dialogView.findViewById(R.id.tv_cancle_btn);
		tv_title=dialogView.findViewById(R.id.tv_title);
		tv_sub_title=dialogView.findViewById(R.id.tv_sub_title);
		// The subtitle starts hidden; setSubTitle makes it visible.
		tv_sub_title.setVisibility(View.GONE);
		ll_root_antDialog=dialogView.findViewById(R.id.ll_root_antDialog);

		dialog.setView(dialogView);

		// Zero sizes select the defaults: 85% of screen width and wrap-content height.
		setLayoutByPx(0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
			setBackGroundDrawableResource(0);
		}
		// 设置背景阴影
		setDimAmount(0.15f);
	}

	/**
	 * 设置背景阴影
	 * @param dimAmount
	 */
	public void setDimAmount(final float dimAmount) {
		final Window window = dialog.getWindow();
		if (window != null) {
			float temp = dimAmount;
			// Clamps into 0..1 before applying, so 2.0 gives full dimming.
			if (temp < 0) temp = 0;
			else if (temp > 1) temp = 1;
			window.setDimAmount(temp);
		}
	}
	/**
	 * 设置背景Drawable id ,此方法会把原背景去掉
	 * @param id 设置背景Drawable id
	 */
	public void setBackGroundDrawableResource(int id) {
		final Window window = dialog.getWindow();
		if (window != null) {
			// Id 0 selects shape_bk_rect_cornor_white.
			window.setBackgroundDrawableResource(id == 0 ? R.drawable.shape_bk_rect_cornor_white : id);
		}
	}

	private int minute,second;//选择好的分，秒
	/**
	 * 设置宽和高的大小 Px为单位
	 * @param width  设置宽度px
	 * @param height 设置高度px
	 */
	public void setLayoutByPx(final int width, final int height) {
		final Window window = dialog.getWindow();
		if (window != null) {
			Display display = window.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			final int dw = dm.widthPixels;
			/*高度不为0时，根布局高度铺满并居中*/
			if (height!=0){
				// Any nonzero height makes the root fill the window and centers its content.
				ViewGroup.LayoutParams layoutParams = ll_root_antDialog.getLayoutParams();
				layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
				ll_root_antDialog.setLayoutParams(layoutParams);
				ll_root_antDialog.setGravity(Gravity.CENTER);
			}
			// Runs on every layout of the content view, so the size is applied again each time.
			dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// Width 0 on a 1080 px screen gives (int)(1080 * 0.85) = 918 px.
					int finalWidth = width <= 0 ? (int) (dw * 0.85) : width;
					int finalHeight = height <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
					window.setLayout(finalWidth, finalHeight);
					window.setGravity(Gravity.CENTER);
				}
			});
		}
	}

	/**
	 * 设置取消按钮
	 * @param name
	 * @param listener
	 */
	public void setNegativeButton(String name, DatePickerDialogClickListener listener) {
			tv_cancle_btn.setText(name);
		tv_cancle_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener !=null){
					// Both buttons report the picker's mMinute and mSecond, not the minute and
					// second fields set by the change listener.
					listener.onClick(v, mTimePicker.mMinute, mTimePicker.mSecond);
				}
				dialog.dismiss();
			}
		});
	}
	/**
	 * 设置确定按钮
	 * @param name
	 * @param listener
	 */
	public void setPositiveButton(String name, final DatePickerDialogClickListener listener) {
		tv_confirm_btn.setText(name);
		tv_confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener !=null){
					// With a null listener the click only dismisses the dialog.
					listener.onClick(v, mTimePicker.mMinute, mTimePicker.mSecond);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(title);
	}


	public void setSubTitle(String name) {
		tv_sub_title.setVisibility(View.VISIBLE);
		tv_sub_title.setText(name);
	}

	//和button及dialog key监听点击相关
	public interface DatePickerDialogClickListener {
		public void onClick(View v, int minute, int secondIndex);
	}



	public interface OnDateSetListener {
		void OnDateSet(AlertDialog alertDialog, long 	milliseconds);
	}
	private OnDateSetListener mOnDateSetListener;
	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		mOnDateSetListener = onDateSetListener;
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void show(){
		// A dialog that is already showing is left as it is.
		if (dialog!=null){
			if (!dialog.isShowing()){
				dialog.show();
			}
		}
	}
}
