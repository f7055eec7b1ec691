/*
 * Contract for an in-call screen built from an AcceptCallActivity and a CallRecordBean. The base
 * constructor keeps neither, so subclasses must store their own references.
 */
package com.valtavio.vphone.ui.view;

import android.view.View;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.ui.AcceptCallActivity;

public abstract class AcceptCallBaseView {
    public AcceptCallBaseView(AcceptCallActivity activity, CallRecordBean callRecordBean) {
    }


    /**
     * 销毁
     */
    public abstract void destory();


    /**
     * 初始化界面
     */
    public abstract void initView();


    /**
     * 更新通话时间
     */
    public abstract void updateTime(String callTime);


    /**
     * 获取根视图
     */
    public abstract View getRootView();
}
