/*
 * An AlertDialog subclass that shows the same date-and-time layout and keeps the chosen moment in
 * the Calendar mDate. The constructor sets mDate from the given time, then calls create(). That
 * runs onCreate, which installs the layout, finds the views and attaches a picker listener that
 * writes each change back into mDate. The confirm handler calls its listener with the picker's
 * fields, then routes through onClick(DialogInterface, int) to send mDate in milliseconds to the
 * OnDateSetListener; both handlers dismiss.
 */
package com.valtavio.vphone.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtavio.vphone.R;

import java.util.Calendar;

/**
 * The views are looked up in onCreate, which the constructor runs, so setTitle, setSubTitle and
 * the button setters work before the first show().
 */
public class CustomDatePickerDialog2 extends AlertDialog implements DialogInterface.OnClickListener {

    private TextView tv_confirm_btn;
    private TextView tv_cancle_btn;
    private TextView tv_title;
    private TextView tv_sub_title;
    private CustomDatePicker mDatePicker;
    private OnDateSetListener mOnDateSetListener;
    /**
     * Set in the constructor before create() and rewritten by the picker listener; this is the
     * value OnDateSet reports.
     */
    private Calendar mDate;

    /**
     * Sends mDate in milliseconds to the OnDateSetListener, if one is set. The confirm button
     * calls it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every caller gets the same report.
        if (mOnDateSetListener != null) {
            mOnDateSetListener.OnDateSet(this, mDate.getTimeInMillis());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the AlertDialog's standard content with the custom layout, so the layout's text
        // views, not AlertDialog's button slots, serve as buttons.
        setContentView(R.layout.custom_datepicker_dialog);
        mDatePicker = findViewById(R.id.custom_date_picker);
        mDatePicker.setOnDateTimeChangedListener(new CustomDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(CustomDatePicker picker, int year, int month, int day,int hour,int minute,int second) {
                mDate.set(Calendar.YEAR, year);
                // Picker months start at 1 and Calendar months at 0, so picker month 12 becomes
                // 11, which is December.
                mDate.set(Calendar.MONTH, month - 1);
                mDate.set(Calendar.DAY_OF_MONTH, day);
                mDate.set(Calendar.HOUR_OF_DAY, hour);
                mDate.set(Calendar.MINUTE, minute);
                mDate.set(Calendar.SECOND, second);
            }
        });

        tv_confirm_btn=findViewById(R.id.tv_confirm_btn);
        tv_cancle_btn=findViewById(R.id.tv_cancle_btn);
        tv_title=findViewById(R.id.tv_title);
        tv_sub_title=findViewById(R.id.tv_sub_title);
        tv_sub_title.setVisibility(View.GONE);
    }

    public CustomDatePickerDialog2(Context context, long time) {
        super(context);
        // mDate has to be ready before create() runs onCreate, whose listener writes into it.
        mDate = Calendar.getInstance();
        mDate.setTimeInMillis(time);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_datepicker_dialog, null);
        create();
    }

    public void setNegativeButton(String text, final DatePickerDialogClickListener cancleClickListener) {
        tv_cancle_btn.setText(text);
        tv_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleClickListener != null) {
                    cancleClickListener.onClick(v, mDatePicker.mYear, mDatePicker.mMonth, mDatePicker.mDay, mDatePicker.mHour, mDatePicker.mMinute, mDatePicker.mSecond);
                }
                dismiss();
            }
        });
    }

    public void setPositiveButton(String text, final DatePickerDialogClickListener clickListener) {
        tv_confirm_btn.setText(text);
        tv_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    // The listener gets only the picker's field values; the Calendar reaches
                    // callers through the OnDateSetListener.
                    clickListener.onClick(v,mDatePicker.mYear, mDatePicker.mMonth, mDatePicker.mDay, mDatePicker.mHour, mDatePicker.mMinute, mDatePicker.mSecond);
                }
                // Reuses the DialogInterface callback, so the OnDateSetListener fires after the
                // click listener and before dismissal.
                CustomDatePickerDialog2.this.onClick(CustomDatePickerDialog2.this, BUTTON_POSITIVE);
                dismiss();
            }
        });
    }

    public void setTitle(String text) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(text);
    }

    public void setSubTitle(String text) {
        tv_sub_title.setVisibility(View.VISIBLE);
        tv_sub_title.setText(text);
    }
    public interface DatePickerDialogClickListener {
        /**
         * month is passed as the picker's field, not converted to Calendar's zero-based form.
         */
        void onClick(View v,int year, int month, int day, int hour, int minute, int second);
    }

    public void setOnDateSetListener(OnDateSetListener mOnDateSetListener) {
        this.mOnDateSetListener = mOnDateSetListener;
    }

    public interface OnDateSetListener {
        void OnDateSet(AlertDialog dialog, long millSeconds);
    }
}
