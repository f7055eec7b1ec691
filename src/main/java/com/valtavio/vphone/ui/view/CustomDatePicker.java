/*
 * Date-time picker made of six NumberPicker wheels for year, month, day, hour, minute and second,
 * backed by the Calendar mDate. It starts at the current time; updateAllValue swaps in another
 * Calendar and repositions every wheel. Each wheel's listener adds its change to mDate, rereads
 * the wheels into the public int fields and reports those fields to the registered
 * OnDateChangedListener. The day wheel's upper bound is recomputed whenever year or month changes,
 * and its maximum is always set before its value.
 */
package com.valtavio.vphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.valtavio.vphone.R;

import java.util.Calendar;

public class CustomDatePicker extends FrameLayout {

    private NumberPicker mDateYearPicker;   //年
    private NumberPicker mDateMonthPicker;  //月
    private NumberPicker mDateDayPicker;    //日
    private NumberPicker mDateHourPicker;   //时
    private NumberPicker mDateMinutePicker; //分
    private NumberPicker mDateSecondPicker; //秒


    private String[] mDateDisplayValues = new String[7];  //显示值


    /**
     * Cached selection exposed to callers. Only construction, updateAllValue and the wheel
     * listeners refresh it, so changes made directly to mDate do not show here.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    public int mHour;
    public int mMinute;
    public int mSecond;



    // date 变化监听对象
    private OnDateChangedListener mOnDateChangedListener;

    public CustomDatePicker(Context context) {
        this(context, null);
    }

    /**
     * Public, and advanced by deltas rather than set from the wheels, so Calendar arithmetic
     * handles wrap-around. Example: the minute wheel wrapping from 59 to 0 adds -59 minutes and
     * leaves the hour unchanged, matching the hour wheel.
     */
    public Calendar mDate;

    public CustomDatePicker(Context context,AttributeSet attrs) {
        super(context, attrs);
        // Every field is taken from this one Calendar, so they all describe the same instant.
        mDate = Calendar.getInstance();
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        mDay = mDate.get(Calendar.DAY_OF_MONTH);
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);
        // init reads these fields, so they must be set first.
        init(context);
    }

    /**
     * 初始化参数
     */
    private void init(Context context){
        // Inflates the wheels into this layout; the findViewById calls below depend on it.
        inflate(context, R.layout.custom_datepicker, this);

        mDateYearPicker = findViewById(R.id.date_year_picker);
        // Fixed range from 1900 to 2100. The year listener stops wheel wrapping once either end is
        // reached.
        mDateYearPicker.setMinValue(1900);
        mDateYearPicker.setMaxValue(2100);
        mDateYearPicker.setValue(mYear);


        mDateMonthPicker = findViewById(R.id.date_mouth_picker);
        mDateMonthPicker.setMinValue(1);
        mDateMonthPicker.setMaxValue(12);
        // The wheel shows months 1 to 12, so Calendar's 0-based month is shifted by one.
        mDateMonthPicker.setValue(mMonth + 1);

        mDateDayPicker = findViewById(R.id.date_day_picker);
        mDateDayPicker.setMinValue(1);
        // getDaysInMonthAndYear expects a 1-based month. Here mMonth is Calendar's 0-based month.
        mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear,mMonth + 1));
        // NumberPicker clamps setValue to its current range, so the maximum must be in place
        // first.
        mDateDayPicker.setValue(mDay);

        mDateHourPicker = findViewById(R.id.date_hour_picker);
        mDateHourPicker.setMaxValue(23);
        mDateHourPicker.setMinValue(0);
        mDateHourPicker.setValue(mHour);

        mDateMinutePicker = findViewById(R.id.date_minute_picker);
        mDateMinutePicker.setMaxValue(59);
        mDateMinutePicker.setMinValue(0);
        mDateMinutePicker.setValue(mMinute);

        mDateSecondPicker = findViewById(R.id.date_second_picker);
        mDateSecondPicker.setMaxValue(59);
        mDateSecondPicker.setMinValue(0);
        mDateSecondPicker.setValue(mSecond);

        initListener(context);

    }

    /**
     * 手动更新值
     */
    public void updateAllValue(Calendar calendar){
        // Keeps the caller's Calendar rather than a copy, so later wheel changes modify it in
        // place. The day wheel's maximum follows the new month.
        mDate = calendar;
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        mDay = mDate.get(Calendar.DAY_OF_MONTH);
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);

        mDateYearPicker.setValue(mYear);
        mDateMonthPicker.setValue(mMonth + 1);
        mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear, mMonth + 1));
        // Example: moving from 30 April to 31 May, the maximum rises from 30 to 31 first, so day
        // 31 is accepted instead of being clamped to 30.
        mDateDayPicker.setValue(mDay);

        mDateHourPicker.setValue(mHour);
        mDateMinutePicker.setValue(mMinute);
        mDateSecondPicker.setValue(mSecond);
    }

    /**
     * 初始化监听
     */
    private void initListener(Context context){
        //滚动调整日期date
        mDateYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The year change is applied as a delta. Calendar.add pins the day to the new
                // month's length, e.g. 29 Feb 2024 minus one year gives 28 Feb 2023, matching the
                // day-wheel clamp below.
                mDate.add(Calendar.YEAR, newVal - oldVal);
                mYear = mDateYearPicker.getValue();
                mMonth = mDateMonthPicker.getValue();
                // mMonth is read from the wheel just above, so the 1-based month that
                // getDaysInMonthAndYear expects is passed.
                mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear,mMonth));
                mDay = mDateDayPicker.getValue(); // a shorter month clamps the day wheel
                //判断是否达到最大最小值
                if (mYear == 1900 || mYear == 2100){
                    mDateYearPicker.setWrapSelectorWheel(false);
                }
                onDateChanged();
            }
        });

        //滚动调整日期date
        mDateMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Example: the wheel wrapping from 12 to 1 adds -11 months, so mDate stays in the
                // year the year wheel shows.
                mDate.add(Calendar.MONTH, newVal - oldVal);
                // From here on mMonth holds the wheel's 1-based value (every wheel's listener reads
                // it back before reporting). Construction and updateAllValue store Calendar's
                // 0-based month.
                mMonth = mDateMonthPicker.getValue();
                mDateDayPicker.setMaxValue(getDaysInMonthAndYear(mYear,mMonth));
                mDay = mDateDayPicker.getValue(); // a shorter month clamps the day wheel
                onDateChanged();
            }
        });

        //滚动调整日期date
        mDateDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A wrapped day wheel, e.g. 31 to 1, adds -30 days and so stays inside the month,
                // just as the wheel does.
                mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                mMonth = mDateMonthPicker.getValue();
                mDay = mDateDayPicker.getValue();
                onDateChanged();
            }
        });

        //滚动调整日期date
        mDateHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Each finer wheel's listener rereads its own wheel and the coarser ones except
                // year, which a delta here does not change on the wheels.
                mDate.add(Calendar.HOUR_OF_DAY, newVal - oldVal);
                mMonth = mDateMonthPicker.getValue();
                mDay = mDateDayPicker.getValue();
                mHour = mDateHourPicker.getValue();
                onDateChanged();
            }
        });

        //滚动调整日期date
        mDateMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDate.add(Calendar.MINUTE, newVal - oldVal);
                mMonth = mDateMonthPicker.getValue();
                mDay = mDateDayPicker.getValue();
                mHour = mDateHourPicker.getValue();
                mMinute = mDateMinutePicker.getValue();
                onDateChanged();
            }
        });

        //滚动调整日期date
        mDateSecondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDate.add(Calendar.SECOND, newVal - oldVal);
                mMonth = mDateMonthPicker.getValue();
                mDay = mDateDayPicker.getValue();
                mHour = mDateHourPicker.getValue();
                mMinute = mDateMinutePicker.getValue();
                mSecond = mDateSecondPicker.getValue();
                onDateChanged();
            }
        });
    }

    /**
     * 获取最大天数
     */
    private int getDaysInMonthAndYear(int year, int month){
        // Works on a fresh Calendar set to the first of the given month, so today's day cannot
        // roll it into the next. The month argument is 1-based, e.g. 2 → February → 28 or 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Example: (2024, 4) sets MONTH to 3, which is April, and returns 30.
        return calendar.getActualMaximum(Calendar.DATE);
    }


    /**
     * 日期变化监听
     */
    private void onDateChanged() {
        if (mOnDateChangedListener != null) {
            // Reports the cached fields, not mDate. The month is the wheel's 1-based value.
            mOnDateChangedListener.onDateChanged(this, mYear, mMonth, mDay, mHour, mMinute, mSecond);
        }
    }

    /**
     * 设置日期变化监听
     */
    public void setOnDateTimeChangedListener(OnDateChangedListener onDateTimeChangedListener) {
        // Holds one listener at a time: a new one replaces the old, and null stops reporting.
        this.mOnDateChangedListener = onDateTimeChangedListener;
    }

    /**
     * 日期时间变化回调监听
     */
    public interface OnDateChangedListener {
        /**
         * The arguments mirror the public fields at report time; hour runs from 0 to 23.
         */
        void onDateChanged(CustomDatePicker datePicker,int year, int month, int day, int hour, int minute, int second);
    }


}
