/*
 * Lets the user build an SMS entry (contact, text, send or receive type, trigger time, vibrate and
 * ring switches) and stores it as a CallRecordBean flagged as a message. The form is filled from
 * the "model" argument or from a RecordEditEvent on the bus. currentID tracks whether a save
 * updates that record or inserts a new one. Contact actions are parked in pendingPermissionAction
 * and run only once the contacts permission is granted. Saving goes onClick, then prepareSaveSms,
 * then messageHelper.start(), and only MessageHelper's onConfigSuccess callback reaches
 * saveSmsRecord, which writes the message and the database row and then resets the form.
 */
package com.valtavio.vphone.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.rxbus.RxBus;
import com.valtavio.vphone.R;
import com.valtavio.vphone.base.BaseFragment;
import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.databinding.FragmentSmsBinding;
import com.valtavio.vphone.model.ContactModel;
import com.valtavio.vphone.network.NetWorkApi;
import com.valtavio.vphone.ui.event.RecordEditEvent;
import com.valtavio.vphone.ui.view.ContactEditDialog;
import com.valtavio.vphone.ui.view.CustomDatePickerDialog;
import com.valtavio.vphone.util.ContactHelper;
import com.valtavio.vphone.util.MessageHelper;
import com.valtavio.vphone.util.PermissionCallback;
import com.valtavio.vphone.util.PermissionDetectionUtil;
import com.valtavio.vphone.util.ZDBhelper;
import com.valtavio.vphone.util.user.ConfigUtil;
import com.valtavio.vphone.util.user.LoginUtil;
import com.tzh.mylibrary.util.OnPermissionCallBackListener;
import com.tzh.mylibrary.util.PermissionXUtil;
import com.zy.zms.common.event.BusProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Serves as its own click listener for the three buttons and as the PermissionCallback handed to
 * PermissionDetectionUtil, so onGranted and onPermissionNeeded drive the contact actions.
 */
public class VsmsFragment extends BaseFragment<FragmentSmsBinding> implements View.OnClickListener, PermissionCallback {
    /**
     * Built in onInitView with request codes 3 and 4; those codes come back through
     * onActivityResult, and its success callback is the only caller of saveSmsRecord.
     */
    MessageHelper messageHelper;

    /**
     * Request codes are kept distinct so onActivityResult can route results: 1 is the contact
     * picker, 2 is matched but does nothing, and 3 and 4 belong to MessageHelper.
     */
    static int REQ_PHONE_NUM = 1;
    static int REQ_VOL = 2;
    static int REQ_APP_SMS = 3;
    static int REQ_SYS_SMS = 4;
    private int hourOfDay;
    private int minute;
    /**
     * -1 means the form describes a new entry; any other value is the id of the record loaded for
     * editing, and saveSmsRecord then updates instead of inserting. clear() sets it back to -1.
     */
    int currentID = -1;
    /**
     * Replaced on each showContactDialog call; the listener callbacks dismiss whichever dialog
     * this field currently holds.
     */
    private ContactEditDialog dialog;
    /**
     * 待执行的权限操作Runnable
     */
    private Runnable pendingPermissionAction;
    public VsmsFragment() {
        super(R.layout.fragment_sms);
    }

    @Override
    protected void onInitView() {

        // Prefills the form when a CallRecordBean is passed under "model". messageType 1 checks
        // the send radio and any other value checks receive, while a non-empty incallring turns
        // the ring switch on.
        Bundle bundle = getArguments();
        if (bundle != null){
            CallRecordBean recordBean = (CallRecordBean) bundle.getSerializable("model");
            if (recordBean != null){
                currentID = recordBean.getId();
                binding.userPhone.setText(recordBean.getNumber());
                binding.userName.setText(recordBean.getName());
                binding.smsVibratorSw.setChecked(recordBean.getVirbrate() == 1);
                binding.smsRingSw.setChecked(!TextUtils.isEmpty(recordBean.getIncallring()));
                binding.smsContent.setText(recordBean.getMessageTxt());
                if (recordBean.getMessageType() == 1){
                    binding.smsSend.setChecked(true);
                }else {
                    binding.smsRecv.setChecked(true);
                }
            }
        }

        binding.vsTimeBtn.setOnClickListener(this::onClick);
        binding.contactLayout.setOnClickListener(this::onClick);
        binding.vsmsSaveBtn.setOnClickListener(this::onClick);

        // The default label is now plus one minute, matching the picker's starting time. date
        // stays null until the picker is confirmed, so saveSmsRecord then uses the save moment
        // instead.
        binding.vsTimeBtn.setText(getStringDate(System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS));

        // Only onConfigSuccess has work, and it is the single entry into saveSmsRecord, so nothing
        // is stored unless MessageHelper reports success.
        MessageHelper.OnMessageStepCallback messageStepCallback = new MessageHelper.OnMessageStepCallback() {
            @Override
            public void onConfigSuccess() {
                saveSmsRecord();
            }

            @Override
            public void onConfigEnd() {
            }
        };
        messageHelper = new MessageHelper(getActivity(), REQ_APP_SMS, REQ_SYS_SMS);
        messageHelper.setOnMessageStepCallback(messageStepCallback);

        // Loads a record sent from elsewhere into this form using the same field mapping as the
        // bundle branch. Events whose record has isMessage 0 are ignored, so call entries never
        // land here.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<RecordEditEvent>() {
            @Override
            public void onEvent(RecordEditEvent event) {
                if (event.recordBean.getIsMessage() == 0)return;
                currentID = event.recordBean.getId();
                binding.userPhone.setText(event.recordBean.getNumber());
                binding.userName.setText(event.recordBean.getName());
                binding.smsVibratorSw.setChecked(event.recordBean.getVirbrate() == 1);
                binding.smsRingSw.setChecked(!TextUtils.isEmpty(event.recordBean.getIncallring()));
                binding.smsContent.setText(event.recordBean.getMessageTxt());
                if (event.recordBean.getMessageType() == 1){
                    binding.smsSend.setChecked(true);
                }else {
                    binding.smsRecv.setChecked(true);
                }

            }
        });

        // Hides the send option when ConfigUtil.isGoneFo() is true; the receive option stays
        // visible.
        binding.smsSend.setVisibility(ConfigUtil.isGoneFo() ? View.GONE : View.VISIBLE);
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vs_time_btn) {
            showTimePickerDialog();
        } else if (id == R.id.contact_layout) {
            showContactDialog();
        } else if (id == R.id.vsms_save_btn) {
            // checkCanUse receives the clicked view, and a false result stops the save before any
            // validation.
            if (!LoginUtil.INSTANCE.checkCanUse(v)){
                return;
            }
            prepareSaveSms();
        }
    }

    private void showContactDialog() {
        dialog = new ContactEditDialog(getContext());
        dialog.setClicklistener(new ContactEditDialog.ClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onOk(String name, String phone) {
                // An empty name or phone is treated as a request for a random contact, just like
                // the random button, rather than as an error.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)){
                    // The action is parked before the check, so it is already set whenever
                    // onGranted is invoked.
                    pendingPermissionAction = () -> randomPhoneNumber();
                    PermissionDetectionUtil.INSTANCE.checkContactsPermission(getContext(), VsmsFragment.this);
                }else{
                    binding.userName.setText(name);
                    binding.userPhone.setText(phone);
                }

                dialog.dismiss();
            }

            @Override
            public void onRandomContact() {
                pendingPermissionAction = () -> randomPhoneNumber();
                PermissionDetectionUtil.INSTANCE.checkContactsPermission(getContext(), VsmsFragment.this);
                dialog.dismiss();
            }

            @Override
            public void onChooseContact() {
                pendingPermissionAction = () -> OpenPhoneNum();
                PermissionDetectionUtil.INSTANCE.checkContactsPermission(getContext(), VsmsFragment.this);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs the parked action at most once; clearing it means a later onGranted without a new tap
     * does nothing.
     */
    @Override
    public void onGranted() {
        // 隐藏权限提示横幅
        binding.bannerPermission.setVisibility(View.GONE);

        // 如果有待执行的操作,现在执行
        if (pendingPermissionAction != null) {
            pendingPermissionAction.run();
            pendingPermissionAction = null;
        }
    }

    /**
     * Shows the banner while the READ_CONTACTS request is open. Agreeing goes through onGranted,
     * so the parked action still runs. Refusing only hides the banner and leaves the action parked
     * until the next tap overwrites it.
     */
    @Override
    public void onPermissionNeeded() {
        // 当权限未授予时调用,这里可以显示解释为什么需要这个权限
        binding.bannerPermission.setVisibility(View.VISIBLE);
        PermissionXUtil.requestAnyPermission(this,
                Manifest.permission.READ_CONTACTS, new OnPermissionCallBackListener() {
                    @Override
                    public void onAgree() {
                        onGranted();
                    }

                    @Override
                    public void onDisAgree() {
                        binding.bannerPermission.setVisibility(View.GONE);
                    }
                });
    }


    public static VsmsFragment newInstance() {
        return new VsmsFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showTimePicker() {
        Calendar c = Calendar.getInstance();
        hourOfDay = c.get(Calendar.HOUR);
        minute = c.get(Calendar.MINUTE);
        // Create a new instance of TimePickerDialog and show it
        new TimePickerDialog(getContext(), (v, hour, minute) -> {
            Toast.makeText(getContext(), hour + "时" + minute + "分", Toast.LENGTH_SHORT).show();
        }, hourOfDay, minute, true).show();
    }

    Date date;

    /**
     * The picker starts one minute ahead. Only the positive button keeps the choice: it updates
     * the label and sets date, which saveSmsRecord uses as the trigger time. The date-set listener
     * only toasts the formatted value, and cancelling leaves date as it was.
     */
    private void showTimePickerDialog() {
        CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(getContext(),
                System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS);
        datePickerDialog.setOnDateSetListener((timePicker, millseconds) -> Toast.makeText(getContext(), getStringDate(millseconds),
                Toast.LENGTH_SHORT).show());

        datePickerDialog.setPositiveButton("确定",
                (view, calendar, year, month, dayOfMonth, hourOfDay, minute, second) -> {
                    binding.vsTimeBtn.setText(getStringDate(calendar.getTimeInMillis()));
                    date = calendar.getTime();
                });
        datePickerDialog.setNegativeButton("取消", null);
        datePickerDialog.setTitle("请设置短信时间");
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }


    /**
     * SimpleDateFormat.format accepts a Number as epoch milliseconds, so the boxed Long formats
     * directly. A fresh formatter per call means no instance is shared between threads. The output
     * is 24-hour, 19 characters in the shape yyyy-MM-dd HH:mm:ss.
     */
    public static String getStringDate(Long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Opens the system phone-number picker; the chosen row comes back to onActivityResult under
     * code 1.
     */
    private void OpenPhoneNum() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQ_PHONE_NUM);
    }

    /**
     * Routes results by request code. Contact picks count only with RESULT_OK, while codes 3 and 4
     * go to messageHelper whatever the result code. Any exception from these handlers is printed
     * and swallowed, so super.onActivityResult still runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", "requestCode=" + requestCode);
        try {
            if (requestCode == REQ_PHONE_NUM && resultCode == Activity.RESULT_OK) {
                parsePhoneNumber(data);
            } else if (requestCode == REQ_VOL && resultCode == Activity.RESULT_OK) {
                ///  当请求音频文件时
            } else if (requestCode == REQ_APP_SMS || requestCode == REQ_SYS_SMS) {
                messageHelper.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void parsePhoneNumber(Intent data) {
        // ContactHelper's lookup runs on an io thread and the result is applied on the main
        // thread. Errors are dropped in onError and leave the fields unchanged; in RxJava 2 a null
        // result passed to onNext becomes such an error.
        Observable.create((ObservableEmitter<ContactModel> emitter) -> {
            Uri uri = data.getData();
            emitter.onNext(new ContactHelper().parsePhone(getContext(), uri));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContactModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ContactModel contact) {
                        binding.userName.setText(contact.getName());
                        binding.userPhone.setText(contact.getNumber());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void randomPhoneNumber() {
        // Uses the same threading and silent error handling as parsePhoneNumber, with the contact
        // chosen by ContactHelper.randomPhone.
        Observable.create((ObservableEmitter<ContactModel> emitter) -> {
            emitter.onNext(new ContactHelper().randomPhone(getContext()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContactModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ContactModel contact) {
                        binding.userName.setText(contact.getName());
                        binding.userPhone.setText(contact.getNumber());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks the name first, then the phone. Each failure shows its own toast and returns before
     * messageHelper.start(), so nothing is saved.
     */
    private void prepareSaveSms() {
        if (TextUtils.isEmpty(binding.userName.getText())) {
            Toast.makeText(getContext(), "请填写联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(binding.userPhone.getText())) {
            Toast.makeText(getContext(), "请填写联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        NetWorkApi.INSTANCE.setUserSetCalls(this);

        messageHelper.start();
    }

    private void saveSmsRecord() {
        // The trigger time is the current time unless the picker's positive button has set date.
        long triggerTime = System.currentTimeMillis();
        if (null != date) {
            triggerTime = date.getTime();
        }
        // Type is 1 when the send radio is checked and 0 otherwise. The same value goes to
        // writeMessage and to messageType, matching the 0 receive, 1 send rule below.
        int type = binding.smsType.getCheckedRadioButtonId() == binding.smsSend.getId() ? 1 : 0;
        messageHelper.writeMessage(type, binding.userPhone.getText().toString(),
                binding.userName.getText().toString(),
                binding.smsContent.getText().toString(),
                triggerTime,
                getContext());


        CallRecordBean bean = new CallRecordBean();
        bean.setCallCount(0);
        bean.setCallDuration(0);
        bean.setTriggertime(triggerTime);
        bean.setState(0);
        bean.setName(binding.userName.getText().toString());//联系人的名字
        bean.setNumber(binding.userPhone.getText().toString());///联系人的号码

        bean.setIsMessage(1);/// 是否是短信，0 不是  1 是
        bean.setMessageTxt(binding.smsContent.getText().toString());///短信内容

        bean.setMessageType(type);// 短信类型：0：接收，1：发送

        // fileName and incallring both follow the ring switch, "default" when it is on and empty
        // when it is off; onInitView reads incallring back to set that switch.
        bean.setFileName(binding.smsRingSw.isChecked() ? "default" : "");// 音频文件的标识名字
        bean.setVirbrate(binding.smsVibratorSw.isChecked() ? 1 : 0);//是否震动
        bean.setIncallring(binding.smsRingSw.isChecked() ? "default" : "");//是否播放接通铃声
        bean.setCity("");


        // The id is set on the bean only when editing, and it selects update over insert.
        if(currentID != -1){
            bean.setId(currentID);
            ZDBhelper.getInstance(getContext()).updateCallRecord(bean);
        }else {
            ZDBhelper.getInstance(getContext()).AddCallRecord(bean);
        }

        Toast.makeText(getContext(), "已创建,请等待生效...", Toast.LENGTH_LONG).show();
        clear();
    }


    /**
     * Restores the default contact, empties the text, turns vibration on and drops the edit id, so
     * the next save inserts a new record.
     */
    private void clear() {
        binding.userName.setText("中国电信");
        binding.userPhone.setText("10000");
        binding.smsContent.setText("");
        binding.smsVibratorSw.setChecked(true);
        currentID = -1;
    }

    /**
     * Refreshes the button label on every resume and hides the permission banner once
     * READ_CONTACTS is held. It never shows the banner here; that is left to onPermissionNeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUi();
        boolean hasContactPermission = PermissionDetectionUtil.INSTANCE.checkPermissions(getContext(), Collections.singletonList(Manifest.permission.READ_CONTACTS));
        //如果有权限，就隐藏横幅
        if (hasContactPermission)
        {
            binding.bannerPermission.setVisibility(View.GONE);
        }
    }


    public void setUi() {
        // The free-trial caption is used only for a logged-in user whose VIP type is 1; everyone
        // else sees the start caption.
        if (LoginUtil.INSTANCE.getUserVipType() == 1 && LoginUtil.INSTANCE.isLogin()){
            binding.vsmsSaveBtn.setText("免费试用");
        }else {
            binding.vsmsSaveBtn.setText("开始");
        }
    }
}
