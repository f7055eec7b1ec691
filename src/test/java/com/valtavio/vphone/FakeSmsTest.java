/*
 * Robolectric tests of the SMS screen of Main3Activity. They fill in a contact, text and time,
 * save through the default-SMS role request, then check what lands in the system SMS store and in
 * the app's call-record database. setUp gives each test a fresh database helper, logs in a user on
 * the server run by ApiServerRule, makes the SMS role available and opens the SMS tab. Helpers act
 * the way a user would: click and idle run queued main-looper work after each action, save walks
 * through the role request and answers it, and edit puts a record into the form through the event
 * bus. Checks read ShadowContentResolver insert statements, records through ZDBhelper, started
 * services, toasts and the vibrator.
 */
package com.valtavio.vphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.service.ZVPService;
import com.valtavio.vphone.ui.Main3Activity;
import com.valtavio.vphone.ui.event.RecordEditEvent;
import com.valtavio.vphone.ui.view.CustomDatePickerDialog;
import com.valtavio.vphone.util.ZDBhelper;
import com.valtavio.vphone.util.user.LoginUtil;
import com.zy.zms.common.event.BusProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import apistub.ApiServer;

/** J15 set up a fake SMS (default-SMS role, SMS store, record), J16 it goes off. */
@RunWith(RobolectricTestRunner.class)
public class FakeSmsTest {
    /**
     * The account's phone number; the server's use count is looked up by it in j15.
     */
    private static final String MOBILE = "13800000007";

    @Rule public ApiServerRule server = new ApiServerRule();
    private Application app;
    private Main3Activity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new ZDBhelper(app); // a fresh shared helper on this test's database
        // the phone offers the SMS role; save(grant) plays the system's role screen
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_SMS);
        // The value addUser returns is set as the login token, so the app's calls go out as this
        // user.
        LoginUtil.INSTANCE.setToken(ApiServer.addUser(MOBILE, "a123456"));
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be clicked.
        main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        main.findViewById(R.id.vsms_btn).performClick();
        idle();
    }

    @Test
    public void j15_receivedSmsAMinuteAhead_writtenToSmsStore_recordSaved_historyFillsFormBack() {
        click(R.id.contact_layout);
        // The contact entry is the latest dialog shown; its fields are filled and confirmed with
        // ok.
        Dialog contact = ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.user_name)).setText("张三");
        ((EditText) contact.findViewById(R.id.user_phone)).setText("13912345678");
        contact.findViewById(R.id.ok).performClick();
        ((EditText) main.findViewById(R.id.sms_content)).setText("今晚七点开会");
        // before and after bracket the confirm tap, so the SMS date, a minute ahead of the picked
        // time, must fall between before + 60 s and after + 60 s.
        long before = System.currentTimeMillis();
        click(R.id.vs_time_btn);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm_btn).performClick();
        long after = System.currentTimeMillis();

        save(true);
        List<ContentValues> sms = smsWritten();
        assertEquals(1, sms.size());
        ContentValues written = sms.get(0);
        assertEquals("13912345678", written.getAsString(Telephony.Sms.ADDRESS));
        assertEquals("今晚七点开会", written.getAsString(Telephony.Sms.BODY));
        assertEquals(Telephony.Sms.MESSAGE_TYPE_INBOX, (int) written.getAsInteger(Telephony.Sms.TYPE));
        long date = written.getAsLong(Telephony.Sms.DATE);
        // For example, with before = 1 000 000 ms and after = 1 000 050 ms, a date of 1 060 020
        // passes, and 1 000 020, with no minute added, fails.
        assertTrue(date >= before + 60_000 && date <= after + 60_000);

        List<CallRecordBean> records = ZDBhelper.getInstance(app).getAllSmsCallRecord();
        assertEquals(1, records.size());
        CallRecordBean record = records.get(0);
        assertEquals("张三", record.getName());
        // The record keeps the same trigger time as the SMS date.
        assertEquals(date, record.getTriggertime());
        assertEquals(0, record.getMessageType());
        // State 0 is the unfired state that j16 sees turn to 1.
        assertEquals(0, record.getState());
        // Saving starts ZVPService with Type ADD; j16 delivers that same intent to the service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ZVPService.class.getName(), service.getComponent().getClassName());
        assertEquals("ADD", service.getStringExtra("Type"));
        Idle.until(() -> ApiServer.useCount(MOBILE) == 1); // set_user_set_calls counted the use
        assertEquals("中国电信", text(R.id.user_name)); // the form is reset after saving

        // the history lists it; its edit button fills the SMS form back
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_history);
        idle();
        // The history list fills in after navigation, so the test waits for an edit button before
        // tapping it.
        Idle.until(() -> main.findViewById(R.id.record_edit) != null);
        main.findViewById(R.id.record_edit).performClick();
        idle();
        assertEquals("张三", text(R.id.user_name));
        assertEquals("13912345678", text(R.id.user_phone));
        assertEquals("今晚七点开会", text(R.id.sms_content));

        // saving the filled-back form changes that record and adds none
        ((EditText) main.findViewById(R.id.sms_content)).setText("改到八点开会");
        // A plain click, with no role request walked through; the count staying at 1 shows the
        // save changed the record rather than adding one.
        click(R.id.vsms_save_btn);
        records = ZDBhelper.getInstance(app).getAllSmsCallRecord();
        assertEquals(1, records.size());
        assertEquals("改到八点开会", records.get(0).getMessageTxt());
    }

    @Test
    public void j16_atItsTimeTheSmsRingsVibratesAndTheRecordCloses() {
        save(true); // the time left unpicked: the SMS is dated the moment of saving
        CallRecordBean record = ZDBhelper.getInstance(app).getAllSmsCallRecord().get(0);
        assertEquals(0, record.getState());
        Intent intent = shadowOf(app).getNextStartedService();
        // Builds the service from the intent the save started and delivers it with startId 1.
        Robolectric.buildService(ZVPService.class, intent).create().startCommand(0, 1);
        // its time has come: the service's task sends vp.msg, SmsBroadcast rings and vibrates
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // The wait ends once the vibrator has a pattern: a 500 ms delay, then 2000 ms of
        // vibration.
        Idle.until(() -> vibrator.getPattern() != null);
        assertArrayEquals(new long[]{500, 2000}, vibrator.getPattern());
        // Firing moves the record's state from 0 to 1.
        assertEquals(1, ZDBhelper.getInstance(app).getCallRecord(record.getId()).getState());
    }

    @Test
    public void emptyNameOrNumberRefused_roleRefusedWritesNothing() {
        // Each refusal is checked by its toast: first an empty name, then an empty number, each
        // time with the other field filled.
        edit("", "10086");
        click(R.id.vsms_save_btn);
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        edit("张三", "");
        click(R.id.vsms_save_btn);
        assertEquals("请填写联系人电话", ShadowToast.getTextOfLatestToast());

        edit("张三", "10086");
        // The role request comes back RESULT_CANCELED, and the default SMS package is left unset.
        save(false);
        assertEquals("未设置本应用为默认信息应用,无法写入短信", ShadowToast.getTextOfLatestToast());
        // A refused role must leave both the SMS store and the record table untouched.
        assertTrue(smsWritten().isEmpty());
        assertTrue(ZDBhelper.getInstance(app).getAllCallRecord().isEmpty());
    }

    @Test
    public void sentSmsStoredAsSent_roleNotGivenBackAsksAgain() {
        edit("张三", "10086");
        // The sms_send toggle sends the write to the sent box instead of the inbox.
        click(R.id.sms_send);
        save(true);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The SMS write is taken as the last insert statement.
        ShadowContentResolver.InsertStatement sms = inserts.get(inserts.size() - 1);
        assertEquals(Telephony.Sms.Sent.CONTENT_URI, sms.getUri()); // the inbox would store it as received
        assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, (int) sms.getContentValues().getAsInteger(Telephony.Sms.TYPE));

        // step 2: the user comes back from the default-apps settings without giving the role back
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, settings.getAction());
        // RESULT_CANCELED while this app is still the default SMS package plays a user who does
        // not give the role back.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("未恢复系统短信为默认信息应用,无法正常接收短信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayWheelKeepsToTheMonth_pickedDateReachesTheDateListener() {
        click(R.id.vs_time_btn); // January 31, then the month turned to February
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Turns the month wheel to January and the day to 31, then the month to February, so the
        // day wheel must clamp to February's last day.
        turn(picker, R.id.date_mouth_picker, 1);
        turn(picker, R.id.date_day_picker, 31);
        turn(picker, R.id.date_mouth_picker, 2);
        int year = ((NumberPicker) picker.findViewById(R.id.date_year_picker)).getValue();
        // YearMonth gives the expected clamp, for example 29 in 2028 and 28 in 2027.
        int last = YearMonth.of(year, 2).lengthOfMonth();
        assertEquals(last, ((NumberPicker) picker.findViewById(R.id.date_day_picker)).getValue());
        picker.findViewById(R.id.tv_confirm_btn).performClick();
        // The button shows the picked date as year-02-day followed by a space and the time.
        assertTrue(text(R.id.vs_time_btn).startsWith(year + "-02-" + last + " "));
        assertEquals(text(R.id.vs_time_btn), ShadowToast.getTextOfLatestToast()); // the screen's date listener

        // a picker opened on the last day of a month shorter or longer than this one
        Calendar date = Calendar.getInstance();
        // Picks a 2027 month whose length differs from the current month's: April (30 days) when
        // this month has 31, else January (31 days).
        date.set(2027, date.getActualMaximum(Calendar.DAY_OF_MONTH) == 31 ? Calendar.APRIL : Calendar.JANUARY, 1);
        last = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, last);
        // A dialog opened on that month's last day must size the day wheel to that month, not to
        // the current one.
        new CustomDatePickerDialog(main, date.getTimeInMillis()).show();
        NumberPicker day = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.date_day_picker);
        assertEquals(last, day.getMaxValue());
        assertEquals(last, day.getValue());
    }

    /** The user turns a wheel of the date picker to value; the wheel reports the change as a scroll does. */
    private static void turn(AlertDialog picker, int wheel, int value) {
        // setValueInternal(value, true) is NumberPicker's private setter that also calls the
        // value-change listener, as a scroll does; the public setValue does not notify.
        ReflectionHelpers.callInstanceMethod(picker.findViewById(wheel), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Save, agree to make this app the default SMS app, then the system grants or refuses the role. */
    private void save(boolean grant) {
        click(R.id.vsms_save_btn);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The role dialog must be up before it is agreed to, so the helper fails at once if the
        // save was refused earlier.
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Agreeing asks for the SMS role through an activity started for a result.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        if (grant) {
            // A grant is played by making this app the default SMS package and answering
            // RESULT_OK.
            ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        }
        shadowOf(main).receiveResult(request, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        // Lets the result handling and the writes it starts run before the caller checks anything.
        idle();
    }

    /** A record tapped in the records list comes back as a RecordEditEvent. */
    private void edit(String name, String number) {
        CallRecordBean bean = new CallRecordBean();
        bean.setIsMessage(1);
        bean.setName(name);
        bean.setNumber(number);
        bean.setMessageTxt("到了吗");
        RecordEditEvent event = new RecordEditEvent();
        event.recordBean = bean;
        // Posted on the bus; idle runs the screen's handler, so the form can be checked right
        // after.
        BusProvider.getBus().post(event);
        idle();
        assertEquals(name, text(R.id.user_name));
        assertEquals(number, text(R.id.user_phone));
    }

    /**
     * Gathers, in insert order, the values of every insert whose URI authority is sms, that is,
     * writes to the system SMS store.
     */
    private List<ContentValues> smsWritten() {
        List<ContentValues> sms = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if ("sms".equals(insert.getUri().getAuthority())) sms.add(insert.getContentValues());
        }
        return sms;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, posted ones included, so the effects of a
        // click are in place for the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
