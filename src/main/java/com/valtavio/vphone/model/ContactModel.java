/*
 * Plain holder for one contact number: a name, the number and an int type, with getters and
 * setters and no logic. The type is 0 until set.
 */
package com.valtavio.vphone.model;

/**
 * 通讯录中的一个号码：联系人名字、号码和类型 (1 为读自手机通讯录)
 */
public class ContactModel {
    private String name;
    private String number;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
