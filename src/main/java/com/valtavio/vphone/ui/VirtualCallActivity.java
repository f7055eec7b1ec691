/*
 * Starts a simulated incoming call from initData. It requests contact and call-log permissions,
 * fills a CallRecordBean with fixed caller details and a trigger time fifteen seconds ahead, and
 * startIncall copies those fields into Intent extras for InCallActivity. There is no presenter, so
 * newP returns null.
 */
package com.valtavio.vphone.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.valtavio.vphone.R;
import com.valtavio.vphone.dao.BaseConfig;
import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.util.Define;

import java.util.Calendar;

public class VirtualCallActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPermissions();
        CallRecordBean callRecordBean = new CallRecordBean();
        callRecordBean.setCallCount(0);
        callRecordBean.setCallDuration(0);
        callRecordBean.setTriggertime(getTime());
        callRecordBean.setState(0);
        // The caller name, number and city are fixed literals, so every launch simulates the same
        // caller.
        callRecordBean.setName("中国移动");
        callRecordBean.setNumber("10086");
        callRecordBean.setFileName("");
        callRecordBean.setVirbrate(0);
        callRecordBean.setIncallring("");
        callRecordBean.setCity("西安");
        startIncall(callRecordBean);
    }

    private void startIncall(CallRecordBean record) {
        Intent in = new Intent(this, InCallActivity.class);
        in.putExtra(Define.ID, record.getId());
        in.putExtra(Define.NAME, record.getName());
        in.putExtra(Define.NUMBER, record.getNumber());
        in.putExtra(Define.FILENAME, record.getFileName());
        in.putExtra(Define.TIME, record.getTriggertime());
        in.putExtra(Define.CITY, record.getCity());
        // The power flag comes from the BaseConfig singleton rather than the record, and NEW_TASK
        // is added alongside the extras.
        in.putExtra(Define.POWER, BaseConfig.getInstance().isPower());
        in.putExtra(Define.INCALL_RING, record.getIncallring());
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra(Define.VIBRATE, record.getVirbrate());

        startActivity(in);
    }

    private void getPermissions(){
        getRxPermissions().requestEach(Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CALL_LOG).subscribe(permission -> {
        });
    }

    /**
     * Returns the epoch-millisecond time 15 seconds from now: called at T ms, it returns T +
     * 15000.
     */
    public long getTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 15);
        return calendar.getTimeInMillis();
    }

}
