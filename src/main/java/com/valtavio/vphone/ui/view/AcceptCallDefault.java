/*
 * Default in-call screen: it fills the activity with the accept_default layout, shows the caller's
 * name and number, updates a running timer and handles the hang-up and speaker buttons. Hanging up
 * stops the ring, shows a two-step status sequence from a background thread and then calls the
 * activity's DenyCall. The count_time field doubles as a flag: once endcall clears it, timer
 * updates stop and a second hang-up is ignored.
 */
package com.valtavio.vphone.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.lib.R;
import com.valtavio.vphone.ui.AcceptCallActivity;

public class AcceptCallDefault extends AcceptCallBaseView {

    private TextView contact_name;
    private TextView contact_number;
    private TextView count_time;

    AcceptCallActivity mActivity;
    CallRecordBean mCallRecordBean;

    public AcceptCallDefault(AcceptCallActivity activity, CallRecordBean callRecordBean) {
        super(activity, callRecordBean);
        mActivity = activity;
        mCallRecordBean = callRecordBean;
    }

    @Override
    public void initView() {

        // Must run before the findViewById calls below, which look up views in the layout just set
        // on the activity.
        mActivity.setContentView(R.layout.accept_default);
        contact_name = mActivity.findViewById(R.id.contact_name);
        contact_number = mActivity.findViewById(R.id.contact_number);
        count_time = mActivity.findViewById(R.id.count_time);
        // count_text keeps this same TextView after endcall clears count_time, so the hang-up
        // sequence can still write to it.
        count_text = count_time;

        String name = mCallRecordBean.getName();
        // An empty or null name falls back to the number. When the number is empty as well, the
        // name field stays blank and the number field shows the fallback label.
        String shownName = TextUtils.isEmpty(name) ? mCallRecordBean.getNumber() : name;
        contact_name.setText(shownName);
        String num = mCallRecordBean.getNumber();
        if (!TextUtils.isEmpty(num)) {
            contact_number.setText(num);
        } else {
            contact_number.setText("未知号码");
        }
        endCall = mActivity.findViewById(R.id.end_call);
        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endcall(v);
            }
        });


        speakCall = mActivity.findViewById(R.id.speak_call);
        speak = mActivity.findViewById(R.id.speak);
        speakCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the speaker icon's current selection. setSpeakCall then flips the icon
                // and hands that pre-tap state to the activity.
                setSpeakCall(speak.isSelected());
            }
        });

    }

    TextView count_text;

    @Override
    public void updateTime(String callTime) {
        if (count_time != null) {
            count_time.setText(callTime);
        }
    }


    View callState;
    View endCall;
    View speakCall;
    View speak;
    Handler handler;

    public Runnable end_call_task = new Runnable() {
        @Override
        public void run() {

            // Runs on the thread started by endcall, so each text change is posted to the main
            // looper. Each sleep holds the worker for about half a second, roughly one second in
            // all before DenyCall.
            handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    count_text.setText(mActivity.getResources().getString(R.string.hand_up));
                }
            });
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    count_text.setText(mActivity.getResources().getString(R.string.end_call));
                }
            });
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            // Called from the worker thread after both status texts have been posted.
            mActivity.DenyCall(2);


        }
    };


    public void endcall(View v) {
        if (count_time == null) return; // already ending: a second tap starts no second ending
        // Clearing it also stops updateTime from writing the timer over the status texts that
        // follow.
        count_time = null;
        count_text.setText("通话即将结束...");

        mActivity.stopRing();

        // A new thread is started per hang-up; the guard above limits this to one per screen.
        Thread task = new Thread(end_call_task);
        task.start();
    }

    public void setSpeakCall(boolean b) {
        // Example: when the icon is unselected (false), it becomes selected and the activity
        // receives false.
        speak.setSelected(!b);
        mActivity.setSpeakCall(b);
    }

    @Override
    public View getRootView() {
        return mActivity.findViewById(R.id.root);
    }

    @Override
    public void destory() {

    }

}
