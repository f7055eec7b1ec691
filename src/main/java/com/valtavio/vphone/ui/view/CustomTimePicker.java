/*
 * A FrameLayout that inflates two NumberPickers, one for minutes from 0 to 59 and one for a second
 * value from 0 to 12, and mirrors their values in the public fields mMinute and mSecond. The
 * constructor runs init, which sets the picker ranges and wires the listeners. Each user change
 * copies the picker values into the fields and then notifies the OnDateChangedListener with both.
 * updateAllValue sets the fields and pickers from code, and setSecondDisplayValues replaces the
 * numbers shown on the second picker with text.
 */
package com.valtavio.vphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.valtavio.vphone.R;

import java.util.Calendar;

public class CustomTimePicker extends FrameLayout {

    private OnDateChangedListener mOnDateChangedListener;

    /**
     * Starts as 12 empty slots and is replaced by setSecondDisplayValues.
     */
    private String[] mDateSecondDisplayValues = new String[12];

    private NumberPicker mDateMinutePicker;
    private NumberPicker mDateSecondPicker;
    /**
     * Both fields start at 0, so both pickers open on 0 until updateAllValue is called.
     */
    public int mMinute;
    public int mSecond;

    public CustomTimePicker(Context context) {
        this(context, null);
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.custom_timepicker, this);
        mDateMinutePicker = findViewById(R.id.date_minute_picker);
        mDateMinutePicker.setMaxValue(59);
        mDateMinutePicker.setMinValue(0);
        mDateMinutePicker.setValue(mMinute);

        mDateSecondPicker = findViewById(R.id.date_second_picker);
        // The range 0 to 12 gives 13 positions.
        mDateSecondPicker.setMaxValue(12);
        mDateSecondPicker.setMinValue(0);
        mDateSecondPicker.setValue(mSecond);

        //自定义显示格式（未应用到选择器）
        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // For example value 3 formats as "15", and value 12 gives 60, which is clamped to
                // "59".
                int temp = value * 5;
                if (temp == 60) {
                    temp = 59;
                }
                return "" + temp;
            }
        };

        // set the listener
        initListener(context);
    }


    /**
     * 设置秒的显示格式
     *
     * @param secondDisplayValues 秒选择器显示的文字
     */
    public void setSecondDisplayValues(String[] secondDisplayValues) {
        // NumberPicker needs at least max minus min plus one entries, so the array must hold 13
        // entries for the range 0 to 12.
        this.mDateSecondDisplayValues = secondDisplayValues;
        mDateSecondPicker.setDisplayedValues(secondDisplayValues);
    }

    public void updateAllValue(int minute, int second) {
        this.mMinute = minute;
        this.mSecond = second;
        mDateMinutePicker.setValue(mMinute);
        mDateSecondPicker.setValue(mSecond);
    }

    private void initListener(Context context) {
        mDateMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mMinute = mDateMinutePicker.getValue();
                onDateChanged();
            }
        });

        mDateSecondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The minute is read again so that both fields are current when the listener
                // fires.
                mMinute = mDateMinutePicker.getValue();
                mSecond = mDateSecondPicker.getValue();
                onDateChanged();
            }
        });
    }

    private int getDaysInMonthAndYear(int year, int month) { // 获取指定年 月 的最大天数，主要针对闰年的2月份天数
        Calendar mCalendar = Calendar.getInstance(); //开启日历系统
        // The day is set to 1 first so that a current day such as 31 cannot roll the month over
        // when MONTH is set.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, year); //设置年
        mCalendar.set(Calendar.MONTH, month - 1); //设置月份
        // Months are 1-based here, so month 2 gives 29 in a leap year and 28 otherwise.
        return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); //获取月份的最大天数
    }

    private void onDateChanged() {
        if (mOnDateChangedListener != null) {
            // Reports the fields rather than the pickers, so values set through updateAllValue are
            // included in the next report.
            mOnDateChangedListener.onDateChanged(this, mMinute, mSecond);
        }
    }

    public void setOnDateTimeChangedListener(OnDateChangedListener callBack) {
        this.mOnDateChangedListener = callBack;
    }

    public interface OnDateChangedListener {
        void onDateChanged(CustomTimePicker customTimePicker, int minute, int second);
    }
}
