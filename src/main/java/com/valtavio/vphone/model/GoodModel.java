package com.valtavio.vphone.model;

/**
 * One goods item as a list shows it.
 */
public class GoodModel {
    public String img;
    public String title;
    public String price;
    public String oriPrice;
    public String source;
    public String salesVolume;
    public String coupon;
}
