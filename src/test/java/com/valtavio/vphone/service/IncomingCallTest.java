package com.valtavio.vphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valtavio.vphone.R;
import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.ui.AcceptCallActivity;
import com.valtavio.vphone.ui.InCallActivity;
import com.valtavio.vphone.util.Define;
import com.valtavio.vphone.util.ZDBhelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.List;

/** J13: a saved call record rings at its time through ZVPService; answer / decline / no answer. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private Application app;
    private ZDBhelper db;
    private ServiceController<ZVPService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        // the phone shows this app in front, as when the user just set the call up
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        db = new ZDBhelper(app); // a fresh shared helper for this test's database
        db.getAllCallRecord(); // opens SQLite now, not between setting a call's time and its scheduling
    }

    /** Saves a call 3 s ahead through ZDBhelper and waits for the ringing screen. */
    private Intent ring(String name, String number) throws Exception {
        CallRecordBean record = new CallRecordBean();
        record.setName(name);
        record.setNumber(number);
        record.setCity("");
        record.setFileName("");
        record.setIncallring("default");
        record.setThemePath("default");
        record.setTriggertime(System.currentTimeMillis() + 3000);
        db.AddCallRecord(record);
        deliverServiceIntents(); // ADD: the service's alarm scan starts the countdown
        assertEquals(0, db.getCallRecord(record.id).state);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the call did not come in", started);
        // the service's first start schedules the new record twice (its start-up scan and ADD); the
        // two starts come at the same moment and reach the one singleTask ringing screen
        Thread.sleep(500);
        shadowOf(app).clearNextStartedActivities();
        assertEquals(InCallActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** What the app sent to ZVPService goes to the one running service, as Android would. */
    private void deliverServiceIntents() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(ZVPService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private void waitFinishing(Activity activity) throws Exception {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    private ContentValues lastCallLog() {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement last = inserts.get(inserts.size() - 1);
        assertEquals(CallLog.Calls.CONTENT_URI, last.getUri());
        return last.getContentValues();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceDestroyedAndRecreated_itsAlarmsHaveOneListener() {
        Robolectric.buildService(ZVPService.class).create().destroy();
        Robolectric.buildService(ZVPService.class).create();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(AlarmTask.AWAKE_ACTION)).size());
    }

    @Test
    public void callRingsAnsweredAndHungUp_thenDeclined_thenMissed() throws Exception {
        Intent call = ring("张三", "13812345678");
        InCallActivity inCall = Robolectric.buildActivity(InCallActivity.class, call).setup().get();
        assertEquals("张三", text(inCall, R.id.contact_name));
        assertEquals("138 1234 5678", text(inCall, R.id.contact_number));
        deliverServiceIntents(); // DEL: the last ring of the record closes it
        assertEquals(1, db.getCallRecord(call.getIntExtra(Define.ID, -1)).state);

        inCall.findViewById(R.id.accept).performClick();
        Intent answered = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptCallActivity.class.getName(), answered.getComponent().getClassName());
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor proximity = SensorBuilder.newBuilder().setType(Sensor.TYPE_PROXIMITY).setMaximumRange(5).build();
        sensors.addSensor(proximity);
        AcceptCallActivity accept = Robolectric.buildActivity(AcceptCallActivity.class, answered).setup().get();
        assertEquals("张三", text(accept, R.id.contact_name));
        // at the ear, away for a moment and back: the screen stays dark; away: it comes back as it was
        View content = accept.findViewById(android.R.id.content);
        float brightness = accept.getWindow().getAttributes().screenBrightness;
        for (float distance : new float[]{0, 5, 0}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{distance}).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.INVISIBLE, content.getVisibility());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(brightness, accept.getWindow().getAttributes().screenBrightness, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100 - 1200));
        assertEquals("00:03", text(accept, R.id.count_time));
        accept.findViewById(R.id.end_call).performClick();
        waitFinishing(accept);
        ContentValues log = lastCallLog();
        assertEquals("13812345678", log.getAsString(CallLog.Calls.NUMBER));
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) log.getAsInteger(CallLog.Calls.TYPE));
        assertEquals(3L, (long) log.getAsLong(CallLog.Calls.DURATION));
        deliverServiceIntents(); // CALL_LOG: the phone's dialer opens on its call log
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());

        // declined: logged as a call taken with no talk time
        InCallActivity declined = Robolectric.buildActivity(InCallActivity.class, ring("李四", "10086")).setup().get();
        declined.findViewById(R.id.deny).performClick();
        assertTrue(declined.isFinishing());
        log = lastCallLog();
        assertEquals("10086", log.getAsString(CallLog.Calls.NUMBER));
        assertEquals(0L, (long) log.getAsLong(CallLog.Calls.DURATION));
        deliverServiceIntents();
        shadowOf(app).clearNextStartedActivities();

        // nobody answers for 40 s: a missed call
        InCallActivity missed = Robolectric.buildActivity(InCallActivity.class, call).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(missed.isFinishing());
        log = lastCallLog();
        assertEquals("13812345678", log.getAsString(CallLog.Calls.NUMBER));
        assertEquals(CallLog.Calls.MISSED_TYPE, (int) log.getAsInteger(CallLog.Calls.TYPE));
        deliverServiceIntents();
        for (CallRecordBean record : db.getAllCallRecord()) {
            assertEquals(1, record.state);
        }
    }
}
