/*
 * Holds one theme entry in public fields, with isChecked false until set.
 */
package com.valtavio.vphone.model;

public class ThemeModel {
    public int id;
    public String img;
    public String name;
    public String path;
    public String title;
    public boolean isChecked;
}
