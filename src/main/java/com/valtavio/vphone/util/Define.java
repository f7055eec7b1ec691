/*
 * Keys shared by the code that puts these extras and the code that reads them. The strings are
 * compared exactly, so both sides must use these constants unchanged.
 */
package com.valtavio.vphone.util;

/**
 * 来电/短信 Intent 中的参数名
 */
public class Define {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String NUMBER = "number";
    public static final String CITY = "city";
    public static final String FILENAME = "fileName";
    public static final String INCALL_RING = "incallring";
    public static final String VIBRATE = "virbrate";
    public static final String WALLPAPER = "wallpaper";
    public static final String DEXPATH = "dexPath";
    public static final String POWER = "power";
    /** 触发时间，毫秒 */
    public static final String TIME = "time";
    /** 该记录的最后一次来电，响起后记录结束 */
    public static final String END = "end";
}
