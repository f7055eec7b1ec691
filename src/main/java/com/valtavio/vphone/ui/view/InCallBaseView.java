/*
 * Sets the contract an incoming-call screen for InCallActivity follows: initView builds it,
 * getRootView exposes it, updateTime receives call-time text, and destory releases it.
 */
package com.valtavio.vphone.ui.view;

import android.view.View;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.ui.InCallActivity;

public abstract class InCallBaseView {
	
	
	
	/**
	 * Keeps neither argument; subclasses store what they need themselves.
	 */
	public InCallBaseView(InCallActivity mInCallActivity,CallRecordBean mCallRecordBean){
	}
	
	public abstract void initView();
	public abstract void destory();
	
	public abstract View getRootView();

	public abstract void updateTime(String callTime);	
}
