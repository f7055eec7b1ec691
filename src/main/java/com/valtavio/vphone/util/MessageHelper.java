/*
 * Walks the user through a two-step switch of the default SMS app. Step 1 makes this app the
 * default, which the SMS provider requires before writeMessage can insert rows. Step 2 asks for
 * the role to go back to a system SMS app. start() checks the current default and either shows the
 * step 1 dialog or calls next(), which fires onConfigSuccess and then shows step 2. The host
 * activity must forward its results to onActivityResult, which matches step1Code and step2Code to
 * advance, re-show step 2, or fire onConfigEnd.
 */
package com.valtavio.vphone.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valtavio.vphone.sms.MessageSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {
    private static final String TAG = MessageHelper.class.getSimpleName();

    /**
     * An smsto Uri with an empty number matches any activity that sends a text, so both the
     * default-app lookup and the all-handlers query use this one intent.
     */
    private Intent getMessageIntent() {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "smsto", "", null));
    }

    public String getDefaultMessageApp(Context context) {
        return getDefaultNormalApp(context);
    }

    /**
     * Returns "" when nothing resolves. resolvePackageName is preferred, and
     * activityInfo.packageName is used only when that is empty.
     */
    public String getDefaultNormalApp(Context context) {
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(getMessageIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        String pkg = "";
        if (null != resolveInfo) {
            pkg = resolveInfo.resolvePackageName;
            if (TextUtils.isEmpty(pkg) && null != resolveInfo.activityInfo) {
                pkg = resolveInfo.activityInfo.packageName;
            }
        }
        return pkg;
    }

    /**
     * Takes the first system handler in the package manager's order, or "" when the list is empty.
     */
    public String getSystemMessageApp(Context context) {
        List<String> allMessageApp = getAllMessageApp(context, true);
        return allMessageApp.size() > 0 ? allMessageApp.get(0) : "";
    }

    /**
     * With hasSystem false, every handler of the smsto intent is listed. With true, only system
     * apps (FLAG_SYSTEM) are kept. The order follows the package manager's result.
     */
    private List<String> getAllMessageApp(Context context, boolean hasSystem) {
        List<String> pkgs = new ArrayList<>();
        Intent intent = getMessageIntent();
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_ALL);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                ActivityInfo ai = info.activityInfo;
                boolean system = false;
                if (hasSystem) {
                    // A FLAG_SYSTEM bit test; with hasSystem false, system stays false and the
                    // else branch adds every handler.
                    system = (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                }
                if (system) {
                    pkgs.add(ai.packageName);
                } else if (!hasSystem) {
                    pkgs.add(ai.packageName);
                }
            }
        }
        return pkgs;
    }

    /**
     * The activity shows both dialogs and launches the role screens, so their results come back
     * through its onActivityResult.
     */
    Activity activity;
    /**
     * The two codes must differ: onActivityResult tests step1Code first, so an equal step2Code
     * would be handled as step 1.
     */
    int step1Code, step2Code;
    /**
     * Each dialog is built on first use and then reused, so values captured while building it stay
     * fixed.
     */
    AlertDialog step1Dialog, step2Dialog;

    public MessageHelper(Activity activity, int step1Code, int step2Code) {
        this.activity = activity;
        this.step1Code = step1Code;
        this.step2Code = step2Code;
    }

    /**
     * Any lookup exception is printed, and the method then returns "".
     */
    private String getDefaultMessageApp() {
        String pkg = "";
        try {
            pkg = getDefaultMessageApp(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "短信默认应用 " + pkg);
        return pkg;
    }

    private String getSystemMessageApp() {
        String pkg = "";
        try {
            pkg = getSystemMessageApp(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "系统短信默认应用 " + pkg);
        return pkg;
    }

    /**
     * The callback fires while this app holds the default role, before the step 2 dialog asks to
     * give it up.
     */
    private void next() {

        if (onMessageStepCallback != null) {
            onMessageStepCallback.onConfigSuccess();
        }
        showStep2();
    }


    /**
     * On Q and later, pkg and the request code go as extras to MessageSettingActivity. Earlier
     * versions use ACTION_CHANGE_DEFAULT, and in both cases the result returns under requestCode.
     */
    private void setSystemMessage(String pkg, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(activity, MessageSettingActivity.class);
            intent.putExtra("pkg", pkg);
            intent.putExtra("code", requestCode);
            activity.startActivityForResult(intent, requestCode);

        } else {
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, pkg);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * On Q and later, no activity starts when the SMS role is unavailable or already held, so
     * onActivityResult is not called for that tap.
     */
    private void showStep1() {
        if (step1Dialog == null) {
            // This app's own package is what the pre-Q change-default intent asks to make default.
            String mPkg = activity.getPackageName();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("请先设置本软件为默认短信应用");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RoleManager roleManager = activity.getSystemService(RoleManager.class);
                        if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                            if (!roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                                Intent roleRequestIntent =
                                        roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                                activity.startActivityForResult(roleRequestIntent, step1Code);
                            }
                        }
                    } else {
                        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, mPkg);
                        activity.startActivityForResult(intent, step1Code);
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            step1Dialog = builder.create();
        }
        step1Dialog.show();
    }


    private void showStep2() {
        if (step2Dialog == null) {
            // The system SMS package is looked up once, when the dialog is first built, and reused
            // on every later show.
            String mPkg = getSystemMessageApp(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("请将系统短信恢复为默认信息应用");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RoleManager roleManager = activity.getSystemService(RoleManager.class);
                        if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                            // The user comes back from the settings with step2Code, so the
                            // default SMS app is checked then, as on the older path.
                            Intent roleRequestIntent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                            activity.startActivityForResult(roleRequestIntent, step2Code);
                        }
                    } else {
                        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, mPkg);
                        activity.startActivityForResult(intent, step2Code);
                    }
                    dialog.dismiss();
                }
            });
            step2Dialog = builder.create();
        }
        step2Dialog.show();
    }


    /**
     * resultCode and data are ignored; the actual default SMS package decides the outcome. For
     * example, if a step2Code result arrives while this app is still default, a toast shows and
     * step 2 is offered again, so the loop ends only on success or a cancelled dialog. Other
     * request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == step1Code) {
            if (!isDefaultSmsApp(activity)) {
                Toast.makeText(activity, "未设置本应用为默认信息应用,无法写入短信", Toast.LENGTH_SHORT).show();
            } else {
                next();
            }
        } else if (requestCode == step2Code) {
            // step 2 succeeds once this app is no longer the default SMS app
            if (isDefaultSmsApp(activity)) {
                Toast.makeText(activity, "未恢复系统短信为默认信息应用,无法正常接收短信", Toast.LENGTH_SHORT).show();
                showStep2();
            } else {
                if (onMessageStepCallback != null) {
                    onMessageStepCallback.onConfigEnd();
                }
            }
        }

    }

    public void setOnMessageStepCallback(OnMessageStepCallback onMessageStepCallback) {
        this.onMessageStepCallback = onMessageStepCallback;
    }

    /**
     * If this app is already the default, step 1 is skipped and the flow goes straight to next().
     */
    public void start() {
        if (!isDefaultSmsApp(activity)) {
            showStep1();
        } else {
            next();
        }
    }


    /**
     * A method of 0 stores an incoming message in the inbox; any other value stores a sent one in
     * the sent box (the inbox would store it as received). The provider accepts writes only while
     * this app is the default SMS app, which is what step 1 sets up.
     * Failures are swallowed, and the Uri of the inserted row is discarded.
     */
    public void writeMessage(int method, String from, String name, String content, long time, Context context) {
        // The name goes into PERSON as given, STATUS is 0, and READ 0 marks the row unread.
        ContentValues values = new ContentValues();
        values.put(Telephony.TextBasedSmsColumns.PERSON, name); //存入联系人姓名
        values.put(Telephony.TextBasedSmsColumns.STATUS, 0);
        values.put(Telephony.TextBasedSmsColumns.DATE, time);    //日期
        values.put(Telephony.TextBasedSmsColumns.READ, 0);   // 设置为未读状态
        if (method == 0) {
            values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);  // 接收
        } else {
            values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT);  // 发送
        }
        values.put(Telephony.Sms.ADDRESS, from);
        values.put(Telephony.Sms.BODY, content);
        try {
            // The target Uri follows method just as TYPE does, so a row is never filed in a box
            // whose type does not match.
            context.getContentResolver().insert(Uri.parse(method == 0 ? "content://sms/inbox" : "content://sms/sent"), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否为默认短信
     *
     * @param ctx 上下文
     * @return boolean
     */
    public static boolean isDefaultSmsApp(Context ctx) {
        // Calling equals on this app's own package name means a null default package gives false
        // rather than an exception.
        return ctx.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(ctx));
    }


    /**
     * When this is null, both steps still run but no callbacks are fired.
     */
    OnMessageStepCallback onMessageStepCallback;

    public interface OnMessageStepCallback {
        void onConfigSuccess();

        void onConfigEnd();
    }
}
