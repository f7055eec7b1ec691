/*
 * Lazily creates one shared settings object; CallTask copies its power flag, which starts true,
 * into each call Intent.
 */
package com.valtavio.vphone.dao;

/**
 * 来电的全局设置
 */
public class BaseConfig {

    private static BaseConfig instance;

    /**
     * 来电时是否点亮屏幕
     */
    private boolean power = true;

    public static synchronized BaseConfig getInstance() {
        if (instance == null) {
            instance = new BaseConfig();
        }
        return instance;
    }

    public boolean isPower() {
        return power;
    }
}
