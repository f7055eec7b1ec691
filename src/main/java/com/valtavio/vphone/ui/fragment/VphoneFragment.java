/*
 * Builds and saves a scheduled simulated incoming call: the form holds a contact name and number,
 * a city, a vibrate switch, a ring, an in-call audio source, a theme and a delay. Form values
 * arrive from the fragment arguments, from RecordEditEvent posts on the bus, from small dialogs
 * and from the results of the picker activities. File paths are kept in fields, while display
 * names live only in the views. Actions that need a permission are parked in
 * pendingPermissionAction and pendingPermission, then run from onGranted once the permission check
 * or the runtime request succeeds. Saving writes a CallRecordBean through ZDBhelper with a trigger
 * time of now plus the delay, opens RecordActivity and resets the form.
 */
package com.valtavio.vphone.ui.fragment;

import android.app.Activity;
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
import com.valtavio.vphone.databinding.FragmentVphoneBinding;
import com.valtavio.vphone.model.ContactModel;
import com.valtavio.vphone.network.NetWorkApi;
import com.valtavio.vphone.ui.CallThemeActivity;
import com.valtavio.vphone.ui.ChooseAudioActivity;
import com.valtavio.vphone.ui.ChoosePicActivity;
import com.valtavio.vphone.ui.RecordActivity;
import com.valtavio.vphone.ui.event.ChangeTabEvent;
import com.valtavio.vphone.ui.event.RecordEditEvent;
import com.valtavio.vphone.ui.view.CityEditDialog;
import com.valtavio.vphone.ui.view.ContactEditDialog;
import com.valtavio.vphone.ui.view.CustomTimePickerAlertDialog;
import com.valtavio.vphone.ui.view.CustomTimePickerDialog;
import com.valtavio.vphone.util.ContactHelper;
import com.valtavio.vphone.util.PermissionCallback;
import com.valtavio.vphone.util.PermissionDetectionUtil;
import com.valtavio.vphone.util.ZDBhelper;
import com.valtavio.vphone.util.user.LoginUtil;
import com.tzh.mylibrary.util.OnPermissionCallBackListener;
import com.tzh.mylibrary.util.PermissionXUtil;
import com.zy.zms.common.event.BusProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class VphoneFragment extends BaseFragment<FragmentVphoneBinding> implements View.OnClickListener, PermissionCallback {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the results apart by these
     * values. The ring and audio codes are also sent as a "requestCode" extra, because both open
     * the same ChooseAudioActivity.
     */
    static int REQ_PHONE_NUM = 1;
    public static int REQ_CHOSE_VOL = 2;
    public static int REQ_CHOSE_RING = 3;
    static int REQ_CHOSE_THEME = 4;
    static int REQ_CHOOSE_PHOTO = 5;

    /**
     * Only minute is used by getTime, as a delay in minutes; hourOfDay is read only by
     * showTimePickerDialog2 and getTime2, which treat hourOfDay and minute as a clock time.
     */
    private int hourOfDay, minute, second;
    ContactEditDialog dialog;
    CityEditDialog cityDialog;
    /**
     * "default" marks no chosen theme, ring or audio; onClick leaves themePath out of the intent
     * only for this value, while empty ring and audio paths are the ones left out.
     */
    private String mThemePath = "default";
    private String mAudioPath = "default";
    private String mRingPath = "default";
    /**
     * Copied unchanged into every saved record; no code here assigns it again.
     */
    private String mWallpaper = "";
    /**
     * Second offsets offered by the time picker; the delay's seconds part is
     * secondValues[secondIndex], so the default index 2 gives "10" seconds and the last entry is
     * "59", not "60".
     */
    String[] secondValues = new String[]{
            "0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "59"
    };
    int secondIndex = 2;

    /**
     * Work to run once pendingPermission is granted; both are set together before a check and
     * cleared together in onGranted.
     */
    private Runnable pendingPermissionAction;
    private String pendingPermission; // 当前等待的权限名称
    public VphoneFragment() {
        super(R.layout.fragment_vphone);
    }

    @Override
    protected void onInitView() {

        // When opened with an existing record under "model", the form is prefilled with the same
        // fields that the RecordEditEvent handler copies.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CallRecordBean recordBean = (CallRecordBean) bundle.getSerializable("model");
            if (recordBean != null) {
                binding.userPhone.setText(recordBean.getNumber());
                binding.userName.setText(recordBean.getName());
                binding.vpVibratorSw.setChecked(recordBean.getVirbrate() == 1);
                binding.vpThemeName.setText(recordBean.getThemeName());
                mThemePath = recordBean.getThemePath();
                mRingPath = recordBean.getIncallring();
                binding.vpRingName.setText(recordBean.getIncalldisplayring());
                mAudioPath = recordBean.getFileName();
                binding.vpAudioName.setText(recordBean.getFileDisplayName());
                binding.userCity.setText(recordBean.getCity());
            }
        }

        binding.vpTimeBtn.setOnClickListener(this::onClick);

        binding.contactLayout.setOnClickListener(this::onClick);
        binding.vpSaveBtn.setOnClickListener(this::onClick);
        binding.vpLdzt.setOnClickListener(this::onClick);
        binding.vpThyy.setOnClickListener(this::onClick);
        binding.vpLdls.setOnClickListener(this::onClick);
        binding.vpLdgsd.setOnClickListener(this::onClick);
        // hourOfDay is read from the clock, but minute is reset to 0, so the first label reads
        // "0分10秒后 >" from secondValues[2].
        Calendar calendar = Calendar.getInstance();
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = 0;

        binding.vpTimeBtn.setText(minute + "分" + secondValues[secondIndex] + "秒后 >");

        // 记录编辑
        BusProvider.getBus().subscribe(this, new RxBus.Callback<RecordEditEvent>() {
            @Override
            public void onEvent(RecordEditEvent event) {
                // Records with isMessage == 1 are skipped, so only call records refill this form;
                // saveCallRecord always writes isMessage 0.
                if(event.recordBean.getIsMessage()==1){
                    return;
                }
                binding.userPhone.setText(event.recordBean.getNumber());
                binding.userName.setText(event.recordBean.getName());
                binding.vpVibratorSw.setChecked(event.recordBean.getVirbrate() == 1);
                binding.vpThemeName.setText(event.recordBean.getThemeName());
                mThemePath = event.recordBean.getThemePath();
                mRingPath = event.recordBean.getIncallring();
                binding.vpRingName.setText(event.recordBean.getIncalldisplayring());
                mAudioPath = event.recordBean.getFileName();
                binding.vpAudioName.setText(event.recordBean.getFileDisplayName());
                binding.userCity.setText(event.recordBean.getCity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_layout:
                // 创建信息
                showContactDialog();
                break;
            case R.id.vp_time_btn:
                showTimePickerDialog();
                break;
            case R.id.vp_ldzt:
                //选择来电主题
                Intent themeIntent = new Intent(getActivity(), CallThemeActivity.class);
                // A chosen theme path is handed to CallThemeActivity so it can show the current
                // selection.
                if (!mThemePath.equals("default")) {
                    themeIntent.putExtra("themePath", mThemePath);
                }
                startActivityForResult(themeIntent, REQ_CHOSE_THEME);
                break;
            case R.id.vp_ldls:
                //选择来电铃声
                Intent ringIntent = new Intent(getActivity(), ChooseAudioActivity.class);
                if (!TextUtils.isEmpty(mRingPath)) {
                    ringIntent.putExtra("audioPath", mRingPath);
                }
                ringIntent.putExtra("requestCode", REQ_CHOSE_RING);
                startActivityForResult(ringIntent, REQ_CHOSE_RING);
                break;
            case R.id.vp_thyy:
                //选择通话音源
                Intent audioIntent = new Intent(getActivity(), ChooseAudioActivity.class);
                if (!TextUtils.isEmpty(mAudioPath)) {
                    audioIntent.putExtra("audioPath", mAudioPath);
                }
                audioIntent.putExtra("requestCode", REQ_CHOSE_VOL);
                startActivityForResult(audioIntent, REQ_CHOSE_VOL);
                break;

            // Saving needs write access to the call log. The action and the permission name are
            // stored before the check, so whichever PermissionCallback method runs next, onGranted
            // or onPermissionNeeded, finds them.
            case R.id.vp_save_btn:
                //创建
                if (LoginUtil.INSTANCE.checkCanUse(v)) {
                    pendingPermissionAction = () -> saveCallRecord();
                    pendingPermission = "android.permission.WRITE_CALL_LOG";
                    PermissionDetectionUtil.INSTANCE.checkWriteCallLogPermission(this.getContext(), this);
                }
                break;
            case R.id.vp_ldgsd:
                //来电归属地
                showCityDialog();
                break;
        }
    }


    // 打开创建信息
    private void showContactDialog() {
        dialog = new ContactEditDialog(getContext());
        dialog.setClicklistener(new ContactEditDialog.ClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onOk(String name, String phone) {
                // If either field is left empty, the dialog falls back to a random contact, which
                // needs contacts permission; otherwise the typed values are used directly.
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    pendingPermissionAction = () -> randomPhoneNumber();
                    pendingPermission = "android.permission.READ_CONTACTS";
                    PermissionDetectionUtil.INSTANCE.checkContactsPermission(getContext(), VphoneFragment.this);
                } else {
                    binding.userName.setText(name);
                    binding.userPhone.setText(phone);
                }
                dialog.dismiss();
            }

            @Override
            public void onRandomContact() {
                pendingPermissionAction = () -> randomPhoneNumber();
                pendingPermission = "android.permission.READ_CONTACTS";
                PermissionDetectionUtil.INSTANCE.checkContactsPermission(getContext(), VphoneFragment.this);
                dialog.dismiss();
            }

            @Override
            public void onChooseContact() {
                pendingPermissionAction = () -> OpenPhoneNum(); // 授权后打开联系人选择
                pendingPermission = "android.permission.READ_CONTACTS";
                PermissionDetectionUtil.INSTANCE.checkContactsPermission(getContext(), VphoneFragment.this);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onGranted() {
        binding.bannerContactPermission.setVisibility(View.GONE);
        if (pendingPermissionAction != null) {
            pendingPermissionAction.run();
            pendingPermissionAction = null;
            pendingPermission = null;
        }
    }

    @Override
    public void onPermissionNeeded() {
        // The banner text depends on which permission is waiting: the call-log text for
        // WRITE_CALL_LOG, the contacts text for anything else.
        String desc = "android.permission.WRITE_CALL_LOG".equals(pendingPermission)? "通话记录权限说明:用于模仿来电添加通话记录等场景": "通讯录权限说明:用于模仿来电时显示用户名和手机号等场景";
        binding.bannerContactPermission.setText(desc);
        binding.bannerContactPermission.setVisibility(View.VISIBLE);
        if(pendingPermission != null) {
            // Agreeing reuses onGranted, so the parked action runs the same way as when the
            // permission was already held; refusing only hides the banner and keeps the action
            // parked.
            PermissionXUtil.requestAnyPermission(this, pendingPermission, new OnPermissionCallBackListener() {
                @Override
                public void onAgree() {
                    VphoneFragment.this.onGranted();
                }
                @Override
                public void onDisAgree() {
                    binding.bannerContactPermission.setVisibility(View.GONE);
                }
            });
        }
    }

    public static VphoneFragment newInstance() {
        return new VphoneFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void gotoVipFragment() {
        // Posts a tab switch to tabIndex 2 on the shared bus for whoever listens to
        // ChangeTabEvent.
        ChangeTabEvent event = new ChangeTabEvent();
        event.tabIndex = 2;
        BusProvider.getBus().post(event);
    }

    private void showTimePickerDialog2() {
        // Starts the picker one minute after the current clock time; the positive button stores
        // the picked hour and minute and shows them as "h:m".
        Calendar calendar = Calendar.getInstance();
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE) + 1;
        CustomTimePickerAlertDialog customTimePickerAlertDialog
                = new CustomTimePickerAlertDialog(getMContext(), hourOfDay, minute);
        customTimePickerAlertDialog.setCancelable(false);
        customTimePickerAlertDialog.setTitle("请设置来电时间");
        customTimePickerAlertDialog.setPositiveButton("确定", (view, hourOfDay, minute) -> {
            Log.e("最终设置的时间是：", hourOfDay + "/" + minute);
            this.hourOfDay = hourOfDay;
            this.minute = minute;
            binding.vpTimeBtn.setText(hourOfDay + ":" + minute);
        });
        customTimePickerAlertDialog.setNegativeButton("取消", null);
        customTimePickerAlertDialog.show();
    }

    private void showCityDialog() {
        cityDialog = new CityEditDialog(getContext());
        cityDialog.setClicklistener(new CityEditDialog.ClickListener() {
            @Override
            public void onCancel() {
                cityDialog.dismiss();
            }

            @Override
            public void onOk(String cityName) {
                // Both branches write the label; an empty city clears it.
                if (TextUtils.isEmpty(cityName)) {
                    binding.userCity.setText("");
                } else {
                    binding.userCity.setText(cityName);
                }
                cityDialog.dismiss();
            }
        });
        cityDialog.show();
    }

    private void showTimePickerDialog() {
        // The dialog opens at the current minute and secondIndex; only the positive button writes
        // them back, and the label is rebuilt from secondValues so it matches what getTime will
        // use.
        CustomTimePickerDialog customTimePickerDialog = new CustomTimePickerDialog(getContext(), minute, secondIndex, secondValues);
        customTimePickerDialog.setOnDateSetListener((view, dateSetHour) -> {

        });
        customTimePickerDialog.setPositiveButton("确定", (view, minute, secondIndex) -> {
            this.minute = minute;
            this.secondIndex = secondIndex;
            binding.vpTimeBtn.setText(minute + "分" + secondValues[this.secondIndex] + "秒后 >");
        });
        customTimePickerDialog.setNegativeButton("取消", null);
        customTimePickerDialog.setTitle("请设置来电时间");
        customTimePickerDialog.setCancelable(false);
        customTimePickerDialog.show();
    }

    private void OpenPhoneNum() {
        // Picks a phone-number row, not a whole contact; the returned Uri goes to
        // parsePhoneNumber.
        Intent personIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);//联系人的Uri
        startActivityForResult(personIntent, REQ_PHONE_NUM);
    }

    private void choosePic() {
        startActivity(new Intent(getMContext(), ChoosePicActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Contact, ring and audio results are applied only on RESULT_OK, so a cancelled picker
        // keeps the earlier choice.
        if (requestCode == REQ_PHONE_NUM && resultCode == Activity.RESULT_OK) {
            parsePhoneNumber(data);
        } else if (requestCode == REQ_CHOSE_RING && resultCode == Activity.RESULT_OK) {
            try {
                String audioPath = data.getStringExtra("audioPath");
                String audioName = data.getStringExtra("audioName");
                binding.vpRingName.setText(audioName);
                mRingPath = audioPath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQ_CHOSE_VOL && resultCode == Activity.RESULT_OK) {
            try {
                String audioPath = data.getStringExtra("audioPath");
                String audioName = data.getStringExtra("audioName");
                binding.vpAudioName.setText(audioName);
                mAudioPath = audioPath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQ_CHOSE_THEME) {
            try {
                String themeName = data.getStringExtra("themeName");
                String themePath = data.getStringExtra("themePath");
                binding.vpThemeName.setText(themeName);
                mThemePath = themePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void parsePhoneNumber(Intent data) {
        // The contact lookup runs on the io scheduler and the views are set on the main thread. In
        // RxJava 2 a null model passed to onNext is turned into an error, and onError does
        // nothing, so the fields keep their values.
        Observable.create(observableEmitter -> {
            Uri contactData = data.getData();
            ContactHelper contactHelper = new ContactHelper();
            ContactModel contactModel = contactHelper.parsePhone(getContext(), contactData);
            observableEmitter.onNext(contactModel);
            observableEmitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ContactModel contactModel = (ContactModel) o;
                        binding.userName.setText(contactModel.getName());
                        binding.userPhone.setText(contactModel.getNumber());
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
        // Same threading as parsePhoneNumber, with ContactHelper choosing the contact instead of
        // reading a picked Uri.
        Observable.create(observableEmitter -> {
            ContactHelper contactHelper = new ContactHelper();
            ContactModel contactModel = contactHelper.randomPhone(getContext());
            observableEmitter.onNext(contactModel);
            observableEmitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ContactModel contactModel = (ContactModel) o;
                        binding.userName.setText(contactModel.getName());
                        binding.userPhone.setText(contactModel.getNumber());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void saveCallRecord() {
        // Name is checked before phone, so only the first missing field is reported, and nothing
        // is saved or sent to the server.
        if (TextUtils.isEmpty(binding.userName.getText())) {
            Toast.makeText(getContext(), "请填写联系人", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(binding.userPhone.getText())) {
            Toast.makeText(getContext(), "请填写联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // 用户权益
        NetWorkApi.INSTANCE.setUserSetCalls(this);

        CallRecordBean callRecordBean = new CallRecordBean();
        // A new record starts with zero count, zero duration and state 0. Its trigger time is the
        // absolute time from getTime, so it does not move if the form changes later.
        callRecordBean.setCallCount(0);
        callRecordBean.setCallDuration(0);
        callRecordBean.setTriggertime(getTime());
        callRecordBean.setState(0);
        callRecordBean.setName(binding.userName.getText().toString());
        callRecordBean.setNumber(binding.userPhone.getText().toString());
        callRecordBean.setFileName(mAudioPath);
        callRecordBean.setFileDisplayName(binding.vpAudioName.getText().toString());
        callRecordBean.setVirbrate(binding.vpVibratorSw.isChecked() ? 1 : 0);
        callRecordBean.setIncallring(mRingPath);
        callRecordBean.setIncalldisplayring(binding.vpRingName.getText().toString());
        callRecordBean.setIsMessage(0);
        callRecordBean.setCity(binding.userCity.getText().toString());
        callRecordBean.setThemeName(binding.vpThemeName.getText().toString());
        callRecordBean.setThemePath(mThemePath);
        callRecordBean.setWallpaper(mWallpaper);
        //添加数据库
        ZDBhelper.getInstance(getContext()).AddCallRecord(callRecordBean);
        // The "please wait" toast shows unless the delay is under 10 seconds: with minute 0, index
        // 0 ("0") or 1 ("5") skip it, while the default index 2 ("10") shows it.
        if (minute > 0 || secondIndex > 1) {
            Toast.makeText(getContext(), "请等待...", Toast.LENGTH_SHORT).show();
        }
        // RecordActivity is opened first and the form is reset afterwards, so the next call starts
        // from the defaults.
        startActivity(new Intent(getActivity(), RecordActivity.class));
        clear();
    }

    /**
     * Delay in milliseconds added to now, e.g. minute 2 and secondIndex 2 give 2 × 60000 + 10 ×
     * 1000 = 130000 ms after the current time.
     */
    private long getTime() {
        long currentTimeMillis = System.currentTimeMillis();
        int seconds = Integer.parseInt(secondValues[secondIndex]);
        long minuteMillis = minute * DateUtils.MINUTE_IN_MILLIS;
        long secondMillis = seconds * DateUtils.SECOND_IN_MILLIS;
        return currentTimeMillis + minuteMillis + secondMillis;
    }

    private long getTime2() {
        long timeNow = System.currentTimeMillis();
        // Rounds now down to a whole multiple of DAY_IN_MILLIS, moves back eight hours, then adds
        // hourOfDay and minute. A result already in the past is pushed forward by one day.
        long alarmTime = timeNow / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS - 8 * DateUtils.HOUR_IN_MILLIS + hourOfDay * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS;
        if (alarmTime < timeNow) {
            alarmTime += DateUtils.DAY_IN_MILLIS;
        }
        if (alarmTime < timeNow) {
            alarmTime += DateUtils.DAY_IN_MILLIS;
        }
        return alarmTime;
    }

    /**
     * Resets the form to its initial labels, ring and delay. mWallpaper keeps its current value.
     */
    private void clear() {
        // minute and secondIndex are reset to match the "0分10秒后 >" label, because getTime reads
        // these fields and not the label.
        binding.userName.setText("中国电信");
        binding.userPhone.setText("10000");
        binding.vpVibratorSw.setChecked(true);
        binding.vpRingName.setText("系统默认铃声");
        mRingPath = "default";
        binding.userCity.setText("");
        binding.vpTimeBtn.setText("0分10秒后 >");
        this.minute = 0;
        secondIndex = 2;
        mThemePath = "default";
        binding.vpThemeName.setText("默认");
        mAudioPath = "default";
        binding.vpAudioName.setText("默认静音");
    }

    @Override
    public void onResume() {
        super.onResume();
        setUi();
        // The banner may still be showing after the user left for settings; it is hidden if the
        // waiting permission is now held, but the parked action is not run here.
        if(binding.bannerContactPermission.getVisibility() == View.VISIBLE && pendingPermission != null) {
            List<String> permissions = Collections.singletonList(pendingPermission);
            if(PermissionDetectionUtil.INSTANCE.checkPermissions(getContext(), permissions)) {
                binding.bannerContactPermission.setVisibility(View.GONE);
            }
        }
    }

    public void setUi() {
        // The button label reads "免费试用" only when the VIP type is 1 and the user is logged in. It
        // is refreshed on every resume so it follows login changes made on other screens.
        if (LoginUtil.INSTANCE.getUserVipType() == 1 && LoginUtil.INSTANCE.isLogin()) {
            binding.vpSaveBtn.setText("免费试用");
        } else {
            binding.vpSaveBtn.setText("开始");
        }
    }
}
