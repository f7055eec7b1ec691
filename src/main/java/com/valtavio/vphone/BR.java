package com.valtavio.vphone;

/** Hand-written stand-in for the BR class the data-binding compiler generates. */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int dto = 2;
    public static final int fragment = 3;
    public static final int isCancleBtShow = 4;
    public static final int isConfirmBtShow = 5;
    public static final int isSubTitleShow = 6;
    public static final int isTitleShow = 7;
}
