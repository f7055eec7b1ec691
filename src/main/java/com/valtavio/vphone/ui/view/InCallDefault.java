/*
 * Default incoming-call screen. initView puts the incall_default layout into the activity, shows
 * the caller's name or number and city or number, and routes the accept and deny views to the
 * activity.
 */
package com.valtavio.vphone.ui.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.lib.R;
import com.valtavio.vphone.ui.InCallActivity;

public class InCallDefault extends InCallBaseView implements View.OnClickListener {
	
	InCallActivity mActivity;
	CallRecordBean mCallRecordBean;
	TextView contact_name;
	TextView contact_number;
	View accept,deny;
	
	public InCallDefault(InCallActivity activity,CallRecordBean callRecordBean){
		super(activity,callRecordBean);
		this.mActivity = activity;
		this.mCallRecordBean = callRecordBean;
	}
	Handler handler;
	@Override
	public void destory() {
		// handler is created in initView, so initView has to run before destory.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void initView() {
		mActivity.setContentView(R.layout.incall_default);
		handler=new Handler();
		contact_name = mActivity.findViewById(R.id.contact_name);
		contact_number = mActivity.findViewById(R.id.contact_number);
		
		accept = mActivity.findViewById(R.id.accept);
		accept.setOnClickListener(this);
		deny  = mActivity.findViewById(R.id.deny);
		deny.setOnClickListener(this);
		
		String name = mCallRecordBean.getName();
		// A null or empty name shows the number instead.
		if(TextUtils.isEmpty(name)){
			name = mCallRecordBean.getNumber();
		}
		

			contact_name.setText(name);
		
		String city = mCallRecordBean.getCity();
		String number = mCallRecordBean.getNumber();
		// With no city, the second line repeats the number.
		if(TextUtils.isEmpty(city)){
			city = number;
		}
			contact_name.setText(name);
			contact_number.setText(city);
	}
	

	protected String getPackageName() {
		return "com.example.default";
	}

	@Override
	public View getRootView() {
		return mActivity.findViewById(R.id.root);
	}

	@Override
	public void onClick(View v) {
		// View uses identity equality, which tells the two registered buttons apart.
		if(v.equals(accept)){
			mActivity.AcceptCall();
		}else if(v.equals(deny)){
			mActivity.DenyCall(2);
		}
	}

	@Override
	public void updateTime(String callTime) {
		
	}

}
