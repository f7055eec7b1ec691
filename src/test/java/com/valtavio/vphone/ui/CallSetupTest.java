/*
 * Drives the call setup flow end to end under Robolectric: each test opens Main3Activity, reaches
 * VphoneFragment through the nav host, fills the call form through its dialogs and result intents,
 * and checks the server's use count, the ZDBhelper call record table and the RecordActivity list.
 * Work that finishes after a click is awaited with waitFor, which sleeps and drains the main
 * looper, so asserts on async results must go through it. The Contacts and Songs providers feed
 * fixed rows to the contact picker and the ring chooser, but only in the tests that register them.
 */
package com.valtavio.vphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.valtavio.vphone.ApiServerRule;
import com.valtavio.vphone.R;
import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.ui.fragment.VphoneFragment;
import com.valtavio.vphone.util.ZDBhelper;
import com.valtavio.vphone.util.user.LoginUtil;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** J12 and J14: a fake call set up on the call screen, saved, listed, deleted and loaded back. */
@RunWith(RobolectricTestRunner.class)
public class CallSetupTest {
    /**
     * The number every logged-in test registers, and whose server-side use count it reads back.
     */
    private static final String MOBILE = "13800000001";

    @Rule public ApiServerRule server = new ApiServerRule();

    private Application app;
    private ZDBhelper db;
    /**
     * Set by openCallScreen or directly in a test; shown, chooseRing, pickContact and backToMain
     * read it, so they only work after the main activity has been built.
     */
    private ActivityController<Main3Activity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new ZDBhelper(app); // a fresh shared helper on this test's database
    }

    private void logIn() {
        // The token addUser returns is stored, so the app's later server calls count as this
        // user's.
        LoginUtil.INSTANCE.setToken(ApiServer.addUser(MOBILE, "abc123456"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper after each sleep
        // so that callbacks posted by background work get to run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the destination on screen; callers check
        // it for null or for its type before using it.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The app's main screen, then its call button. */
    private View openCallScreen() throws InterruptedException {
        // setup() runs the activity through create, start, resume and visible, so the main screen
        // is laid out before its button is clicked.
        main = Robolectric.buildActivity(Main3Activity.class).setup();
        main.get().findViewById(R.id.vphone_btn).performClick();
        // Navigation to the call fragment can finish after the click returns, so the view is taken
        // only once it is shown.
        waitFor(() -> shown() instanceof VphoneFragment);
        return shown().requireView();
    }

    /** Back on the main screen, which reloads the user's use count and VIP state. */
    private void backToMain(int vipType) throws InterruptedException {
        // Pausing and resuming the same activity makes it reload, and the wait on the VIP type
        // that LoginUtil reports confirms that the reload has come back.
        main.pause().resume();
        waitFor(() -> LoginUtil.INSTANCE.getUserVipType() == vipType);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void doneRecord(String name, String number, String city) {
        // Writes a record straight into the database with state 1 and the current time as trigger
        // time, bypassing the form and the server.
        CallRecordBean record = new CallRecordBean();
        record.setName(name);
        record.setNumber(number);
        record.setCity(city);
        record.setThemeName("默认");
        record.setThemePath("default");
        record.setTriggertime(System.currentTimeMillis());
        record.setState(1);
        db.AddCallRecord(record);
    }

    /** Taps the ring row; returns the ring chooser's intent, which carries the form's ring. */
    private Intent chooseRing(View form) {
        form.findViewById(R.id.vp_ldls).performClick();
        // A single for-result start lands in both Robolectric queues; draining the plain one here
        // keeps a later getNextStartedActivity, such as the RecordActivity check, from picking up
        // this stale intent.
        shadowOf(main.get()).getNextStartedActivity(); // the same start, in the plain list
        return shadowOf(main.get()).getNextStartedActivityForResult().intent;
    }

    private static RecyclerView list(View root) throws InterruptedException {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        waitFor(() -> {
            // Robolectric does not lay the list out on its own, so each poll measures it and lays
            // it out at 1080×1920; children exist only once the adapter has data and a layout pass
            // has run.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            // The record_name check ensures that the first child is a row that holds a record
            // name.
            return rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.record_name) != null;
        });
        return rv;
    }

    @Test
    public void callWithTypedContactAnd10sDelay_isSavedAndListed() throws Exception {
        logIn();
        // Granted up front so the save goes straight through, instead of first asking for the call
        // log permission as the refusal test does.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        View form = openCallScreen();
        waitFor(() -> LoginUtil.INSTANCE.getUserVipType() == 1); // the main screen has loaded the free use

        // The contact dialog is typed into rather than picked, so this test needs no contacts
        // provider.
        form.findViewById(R.id.contact_layout).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.user_name)).setText("张三");
        ((EditText) contact.findViewById(R.id.user_phone)).setText("13912345678");
        contact.findViewById(R.id.ok).performClick();
        form.findViewById(R.id.vp_time_btn).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.findViewById(R.id.tv_confirm_btn).performClick(); // 0 min, second index 2 = 10 s
        assertEquals("0分10秒后 >", text(form, R.id.vp_time_btn));
        Intent ring = chooseRing(form);
        // Feeds back the chooser's result as if a file had been picked; the audioPath extra is
        // what later shows up as the saved record's in-call ring.
        shadowOf(main.get()).receiveResult(ring, Activity.RESULT_OK,
                new Intent().putExtra("audioPath", "/sdcard/ring.mp3").putExtra("audioName", "我的铃声"));

        // Taken before the click, so trigger time minus this is at least the 10 s delay; the 12
        // 000 ms upper bound leaves 2 s for the save and the polling.
        long before = System.currentTimeMillis();
        form.findViewById(R.id.vp_save_btn).performClick();
        // A use count of 1 on the server marks the save as done, so the database is read only
        // after it.
        waitFor(() -> ApiServer.useCount(MOBILE) == 1);
        List<CallRecordBean> saved = db.getAllCallRecord();
        assertEquals(1, saved.size());
        assertEquals("13912345678", saved.get(0).getNumber());
        assertEquals("/sdcard/ring.mp3", saved.get(0).getIncallring());
        long delay = saved.get(0).getTriggertime() - before;
        assertTrue(delay >= 10000 && delay < 12000);
        assertEquals("中国电信", text(form, R.id.user_name)); // the form is reset for the next call

        // The save opened RecordActivity; its own intent is used to build that screen.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, next).setup().get();
        View row = list(records.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("张三", text(row, R.id.record_name));
        assertEquals("等待中", text(row, R.id.record_state_txt));
        assertEquals("系统默认铃声", text(form, R.id.vp_ring_name)); // the next call rings by default
        assertEquals("default", chooseRing(form).getStringExtra("audioPath"));
    }

    @Test
    public void finishedRecord_isDeleted() throws Exception {
        doneRecord("李四", "10086", "");
        doneRecord("周八", "10010", "");
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView rv = list(records.findViewById(android.R.id.content));
        // Deleting the first row updates both the adapter and the database at once, so no wait is
        // needed.
        rv.getChildAt(0).findViewById(R.id.record_del).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, db.getAllCallRecord().size());

        // the last one is deleted elsewhere (the history page); a refresh here empties the list
        db.DelCallRecordItem(db.getAllCallRecord().get(0).getId());
        ((XRecyclerView) rv).onRefresh();
        // The refresh may finish after onRefresh returns, so the empty adapter is waited for
        // rather than asserted at once.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void recordTappedInHistory_fillsTheCallForm() throws Exception {
        doneRecord("王五", "13700000000", "广东深圳");
        main = Robolectric.buildActivity(Main3Activity.class).setup();
        NavigationView nav = main.get().findViewById(R.id.nav_view);
        // Opens the history destination through the drawer menu, the same way a tap on its item
        // would.
        nav.getMenu().performIdentifierAction(R.id.nav_history, 0);
        // Navigation and inflation finish after the menu action returns, so the history view and
        // its list are awaited.
        waitFor(() -> shown() != null && shown().getView() != null && shown().getView().findViewById(R.id.recycler_view) != null);
        // The edit button of the first record should carry that record back to VphoneFragment,
        // whose name, number and city fields are checked below.
        list(shown().requireView()).getChildAt(0).findViewById(R.id.record_edit).performClick();
        waitFor(() -> shown() instanceof VphoneFragment && shown().getView() != null);
        View form = shown().requireView();
        assertEquals("王五", text(form, R.id.user_name));
        assertEquals("13700000000", text(form, R.id.user_phone));
        assertEquals("广东深圳", text(form, R.id.user_city));
    }

    /** The phone's contacts: row 1 has no name, row 2 no number, row 3 both. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            String[][] rows = {{"", "10086"}, {"赵六", ""}, {"钱七", "13600000000"}};
            // Each query returns one row, picked by the URI's last path segment as a 1-based
            // index: ".../phones/2" gives rows[1], a name with an empty number.
            cursor.addRow(rows[Integer.parseInt(uri.getLastPathSegment()) - 1]);
            return cursor;
        }

        /**
         * Only reads are served; the other operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The phone's songs in the media store, named by {@link #names}. */
    public static class Songs extends Contacts {
        /**
         * Static so that a test can change the song list between two openings of the chooser;
         * query reads it anew each time.
         */
        static String[] names = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION});
            for (int i = 0; i < names.length; i++) {
                // Song i gets ID i+1, a 1024-byte size, a 60 000 ms duration and a path under
                // /sdcard/Music built from its name.
                cursor.addRow(new Object[]{i + 1, names[i] + ".mp3", 1024, "/sdcard/Music/" + names[i] + ".mp3", names[i], 60000});
            }
            return cursor;
        }
    }

    /** Opens the ring chooser from the call form, waits for its n rows, taps row i and brings the choice back. */
    private RecyclerView chooseRing(View form, int n, int i) throws InterruptedException {
        Intent open = chooseRing(form);
        // Built from the very intent the form started, so the chooser sees the ring the form
        // currently holds.
        ChooseAudioActivity chooser = Robolectric.buildActivity(ChooseAudioActivity.class, open).setup().get();
        RecyclerView rv = chooser.findViewById(R.id.audio_recyclerview);
        waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            // n counts the chooser's default-ring row as well: with one song the list has 2 rows,
            // and with none it has 1.
            return rv.getChildCount() == n;
        });
        rv.getChildAt(i).performClick();
        // Delivers the chooser's result intent to the main activity under the original intent, as
        // if the chooser had finished.
        shadowOf(main.get()).receiveResult(open, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        return rv;
    }

    private static int check(RecyclerView rv, int row, int id) {
        // The default-ring row carries ring_check and the song rows carry audio_check, so callers
        // pass the id that fits the row.
        return rv.getChildAt(row).findViewById(id).getVisibility();
    }

    @Test
    public void ringChooser_marksTheTappedRowOnly_alsoAfterTheChosenSongLeftThePhone() throws Exception {
        // Songs is registered under the media store authority, and audio read is granted so the
        // chooser can list the phone's songs.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Songs.names = new String[]{"夜曲"};
        View form = openCallScreen();
        RecyclerView rv = chooseRing(form, 2, 1); // from the default ring to the song
        assertEquals(View.GONE, check(rv, 0, R.id.ring_check));
        assertEquals(View.VISIBLE, check(rv, 1, R.id.audio_check));
        assertEquals("夜曲", text(form, R.id.vp_ring_name));

        Songs.names = new String[]{}; // the song is deleted from the phone
        rv = chooseRing(form, 1, 0); // back to the default ring
        assertEquals(View.VISIBLE, check(rv, 0, R.id.ring_check));
        assertEquals("系统默认铃声", text(form, R.id.vp_ring_name));
    }

    /** Picks contact row n from the phone's contacts through the contact dialog. */
    private void pickContact(View form, int n) throws InterruptedException {
        form.findViewById(R.id.contact_layout).performClick();
        // The choice button should start a pick action for a result; its action is checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.vp_contact_choice).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with a data URI whose last segment is n, which Contacts turns into row
        // n.
        shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/" + n)));
        // The names that rows 1 to 3 put on the form; row 1's is empty, so its wait passes as soon
        // as the name field is empty.
        String[] names = {"", "赵六", "钱七"};
        waitFor(() -> names[n - 1].equals(text(form, R.id.user_name)));
    }

    private void start(View form) {
        // Drains the main looper once, which is enough for toasts and the permission request;
        // results that come from the server still need waitFor.
        form.findViewById(R.id.vp_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRefused_loggedOut_noCallLogPermission_emptyName_emptyNumber_freeUseSpent() throws Exception {
        // Only contacts are provided and readable; the call log permission is left out so that the
        // save first asks for it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        View form = openCallScreen();

        start(form); // logged out: the login screen
        assertEquals("登录后可免费体验1次", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        logIn(); // back from the login screen
        // After login, the reloaded main screen reports VIP type 1 for this user.
        backToMain(1);
        pickContact(form, 1);
        start(form); // the call log permission is asked first, its reason on the banner
        TextView banner = form.findViewById(R.id.banner_contact_permission);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getText().toString().startsWith("通话记录权限说明"));
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_CALL_LOG, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        // Granted in the shadow before the result is delivered, so the activity sees the grant
        // both in the result array and in any later permission check.
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Once granted, the save goes on and stops at validation, because contact row 1 has no
        // name.
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        pickContact(form, 2);
        start(form);
        // Contact row 2 has a name but no number, so it is refused at the next check.
        assertEquals("请填写联系人电话", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server or the database.
        assertEquals(0, ApiServer.useCount(MOBILE));
        assertTrue(db.getAllCallRecord().isEmpty());

        pickContact(form, 3);
        start(form); // the one free use
        waitFor(() -> ApiServer.useCount(MOBILE) == 1);
        // With the free use spent, the reload now reports type 0.
        backToMain(0);
        start(form);
        // A further save is refused and lands on the VIP destination, while the one saved record
        // stays.
        assertEquals("免费次数已用完，请充值VIP", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_vip, NavHostFragment.findNavController(shown()).getCurrentDestination().getId());
        assertEquals(1, db.getAllCallRecord().size());
    }
}
