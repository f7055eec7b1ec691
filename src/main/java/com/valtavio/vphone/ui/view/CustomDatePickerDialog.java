/*
 * Wraps an AlertDialog around an inflated date-and-time picker layout and keeps the chosen moment
 * in one Calendar, mDate. The picker's change listener updates mDate, and the button handlers read
 * it. The constructor builds everything, sizes the window to 85% of the screen width, applies the
 * default background and a light dim, so callers only add a title and buttons before calling
 * show(). Each button handler passes mDate and the picker's own fields to its listener. The
 * confirm button also reports mDate in milliseconds to the OnDateSetListener, and both buttons
 * dismiss the dialog.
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

import java.util.Calendar;

public class CustomDatePickerDialog {

    /**
     * Built once in the constructor; every window setter below skips its work when getWindow()
     * returns null.
     */
    private final AlertDialog dialog;
    /**
     * Root of the inflated layout, kept so setLayoutByPx can attach its layout listener to it.
     */
    private View dialogView;

    private LinearLayout ll_root_antDialog;
    private TextView tv_confirm_btn;
    private TextView tv_cancle_btn;
    private TextView tv_title;
    private TextView tv_sub_title;
    private CustomDatePicker mDatePicker;
    private CustomDatePickerDialog.OnDateSetListener mOnDateSetListener;
    /**
     * Shared state: seeded from the constructor's time, rewritten field by field on each picker
     * change, and read by both buttons; its MONTH field is zero-based.
     */
    private Calendar mDate;

    /**
     * 设置dialog的背光
     *
     * @param dimAmount 0.0f-1.0f
     */
    public void setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        if (window != null) {

            // Clamps out-of-range input before it reaches the window, e.g. 1.5f becomes 1.0f and
            // -0.2f becomes 0.0f.
            if (dimAmount < 0.0f) dimAmount = 0.0f;
            if (dimAmount > 1.0f) dimAmount = 1.0f;

            window.setDimAmount(dimAmount);
        }
    }

    /**
     * 设置dialog背景
     *
     * @param resid 背景资源id，为0时使用默认白色圆角背景
     */
    public void setBackGroundDrawableResource(int resid) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero selects the white rounded-corner shape, so the constructor's call with 0 gives
            // that look.
            if (resid == 0) {
                resid = R.drawable.shape_bk_rect_cornor_white;
            }
            window.setBackgroundDrawableResource(resid);
        }
    }

    /**
     * 设置dialog的显示长宽
     *
     * @param width  px
     * @param height px
     */
    public void setLayoutByPx(final int width, final int height) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager m = window.getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            final DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            // A non-zero height stretches the root layout to fill the window and centres its
            // content, so a fixed-height dialog keeps the picker in the middle.
            if (height != 0) {
                ViewGroup.LayoutParams layoutParams = ll_root_antDialog.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ll_root_antDialog.setLayoutParams(layoutParams);
                ll_root_antDialog.setGravity(Gravity.CENTER);
            }
            // The size is applied on each layout change of the dialog view, so it takes effect
            // once the view is laid out in the shown window; each call to this method adds another
            // listener rather than replacing the earlier one.
            dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A width of zero or less means 85% of the screen width, e.g. a 1080 px screen
                    // gives (int) 918.0 = 918 px; a height of zero or less means WRAP_CONTENT.
                    int dialogW = width <= 0 ? (int) (dm.widthPixels * 0.85) : width;
                    int dialogH = height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
                    window.setLayout(dialogW, dialogH);
                    window.setGravity(Gravity.CENTER);
                }
            });
        }
    }

    /**
     * time is in epoch milliseconds and becomes the picker's starting value.
     */
    public CustomDatePickerDialog(Context mContext, long time) {
        dialog = new AlertDialog.Builder(mContext).create();
        mDate = Calendar.getInstance();
        mDate.setTimeInMillis(time);
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_datepicker_dialog, null);
        mDatePicker = dialogView.findViewById(R.id.custom_date_picker);

        // Pushes the start time into the picker before its change listener is attached.
        mDatePicker.updateAllValue(mDate);

        mDatePicker.setOnDateTimeChangedListener(new CustomDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(CustomDatePicker picker, int year, int month, int day, int hour, int minute, int second) {
                mDate.set(Calendar.YEAR, year);
                // The picker reports months from 1 while Calendar counts from 0, so picker month 3
                // is stored as 2, which is March.
                mDate.set(Calendar.MONTH, month - 1);
                mDate.set(Calendar.DAY_OF_MONTH, day);
                mDate.set(Calendar.HOUR_OF_DAY, hour);
                mDate.set(Calendar.MINUTE, minute);
                mDate.set(Calendar.SECOND, second);
            }
        });

        tv_confirm_btn = dialogView.findViewById(R.id.tv_confirm_btn);
        tv_cancle_btn = dialogView.findViewById(R.id.tv_cancle_btn);
        tv_title = dialogView.findViewById(R.id.tv_title);
        tv_sub_title = dialogView.findViewById(R.id.tv_sub_title);
        // The subtitle stays hidden until setSubTitle is called.
        tv_sub_title.setVisibility(View.GONE);

        // Must be found before setLayoutByPx runs, because its non-zero-height branch changes this
        // layout's params.
        ll_root_antDialog = dialogView.findViewById(R.id.ll_root_antDialog);
        dialog.setView(dialogView);
        // Width and height 0 select the defaults traced in setLayoutByPx.
        setLayoutByPx(0, 0);//设置动态宽度百分比
        // The rounded background is only applied from API 21 up; below that the window background
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackGroundDrawableResource(0);
        }
        // Fixed 15% dim behind the dialog; callers can change it later with setDimAmount.
        setDimAmount(0.15f);
    }

    public void setNegativeButton(String text, final DatePickerDialogClickListener cancleClickListener) {
        tv_cancle_btn.setText(text);
        tv_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleClickListener != null) {
                    // The int values come straight from the picker's fields, not from mDate, so
                    // month follows the picker's own field rather than mDate's zero-based MONTH.
                    cancleClickListener.onClick(v, mDate, mDatePicker.mYear, mDatePicker.mMonth, mDatePicker.mDay, mDatePicker.mHour, mDatePicker.mMinute, mDatePicker.mSecond);
                }
                // Dismisses whether or not a listener was given.
                dialog.dismiss();
            }
        });
    }

    public void setPositiveButton(String text, final DatePickerDialogClickListener clickListener) {
        tv_confirm_btn.setText(text);
        tv_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener just dismisses the dialog. Otherwise the listener gets mDate
                // plus the picker's public fields; the OnDateSetListener gets mDate too.
                if (clickListener != null) {
                    clickListener.onClick(v, mDate, mDatePicker.mYear, mDatePicker.mMonth, mDatePicker.mDay, mDatePicker.mHour, mDatePicker.mMinute, mDatePicker.mSecond);
                }
                if (mOnDateSetListener != null) {
                    // Reports the chosen moment as epoch milliseconds, together with the wrapped
                    // AlertDialog.
                    mOnDateSetListener.OnDateSet(dialog, mDate.getTimeInMillis());
                }
                dialog.dismiss();
            }
        });
    }

    public void setTitle(String text) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(text);
    }

    public void setSubTitle(String text) {
        // Reverses the constructor's hiding of the subtitle.
        tv_sub_title.setVisibility(View.VISIBLE);
        tv_sub_title.setText(text);
    }

    public interface DatePickerDialogClickListener {
        /**
         * mDate is the shared Calendar itself, so a listener that changes it also changes what
         * later clicks report.
         */
        void onClick(View v, Calendar mDate, int year, int month, int day, int hour, int minute, int second);
    }

    public void setOnDateSetListener(OnDateSetListener mOnDateSetListener) {
        this.mOnDateSetListener = mOnDateSetListener;
    }

    public interface OnDateSetListener {
        void OnDateSet(AlertDialog dialog, long millSeconds);
    }

    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    public void show() {
        // A second call while the dialog is already showing does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
