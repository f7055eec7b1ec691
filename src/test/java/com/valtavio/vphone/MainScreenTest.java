/*
 * Drives the drawer-based main screen (Main3Activity) and the tabbed one (MainActivity) under
 * Robolectric, with accounts and VIP data kept on the local API server through the static
 * ApiServer and VipForTest calls. login() registers the test user on that server and stores the
 * returned token in LoginUtil, so screens built afterwards send requests as that user. menu, back
 * and the clicks are each followed by idle(), so navigation, dialogs and toasts settle before the
 * assertions. waitFor() keeps running the main looper with real sleeps in between, because server
 * answers are produced on other threads and only show up once posted work runs. Results are read
 * from the NavController on nav_host_fragment, from intents started by the activity's shadow, and
 * from ShadowDialog and ShadowToast.
 */
package com.valtavio.vphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valtavio.vphone.ui.AboutActivity;
import com.valtavio.vphone.ui.ChangepwdActivity;
import com.valtavio.vphone.ui.FeedBackActivity;
import com.valtavio.vphone.ui.LoginActivity;
import com.valtavio.vphone.ui.Main3Activity;
import com.valtavio.vphone.ui.MainActivity;
import com.valtavio.vphone.ui.fragment.MineFragment;
import com.valtavio.vphone.util.user.LoginUtil;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import apistub.VipForTest;

/** J7 drawer, J8 home, J9 feedback, J10 about, J11 mine page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Account used by login(), and the user name the drawer header and the mine page are expected
     * to show.
     */
    private static final String MOBILE = "13800000001";

    /**
     * JUnit rule held by each test instance; the tests change what the server holds only through
     * the static ApiServer and VipForTest calls.
     */
    @Rule public ApiServerRule server = new ApiServerRule();

    @Test
    public void j7_drawerShowsServersUser_menuOpensPages_backGoesHome() {
        login();
        // VIP data is set before the activity is built, so the header's first load already brings
        // the expiry date and the VIP mark.
        VipForTest.set(MOBILE, "年卡会员", "2030-01-01");
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView user = header.findViewById(R.id.login_register);
        // The header is filled only after the server answers, so this polls instead of asserting
        // right away.
        waitFor(() -> MOBILE.equals(user.getText().toString()));
        assertEquals("2030-01-01到期", text(header, R.id.login_desc));
        assertEquals(View.VISIBLE, header.findViewById(R.id.vip_mark).getVisibility());
        // The VIP record cached in LoginUtil is expected to follow the same answer as the header.
        assertEquals(1, LoginUtil.INSTANCE.getUserVip().is_vip());

        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        // pages and titles are parallel arrays: menu item i must lead to destination i and set
        // action bar title i.
        int[] pages = {R.id.nav_vip, R.id.nav_history, R.id.nav_feed, R.id.nav_set, R.id.nav_about};
        String[] titles = {"开通会员", "历史记录", "意见反馈", "设置", "关于我们"};
        for (int i = 0; i < pages.length; i++) {
            menu(main, pages[i]);
            assertEquals(pages[i], nav.getCurrentDestination().getId());
            assertEquals(titles[i], main.getSupportActionBar().getTitle().toString());
        }

        // This menu item starts WebActivity instead of a navigation destination, so it is checked
        // through the started intent and its title extra.
        menu(main, R.id.nav_help);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("帮助中心", web.getStringExtra("title"));

        menu(main, R.id.nav_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // The first share button is expected only to show the asserted toast in this environment,
        // with no activity started.
        share.findViewById(R.id.share_1).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // The share menu is opened again and the newest dialog is fetched fresh for the third
        // button.
        menu(main, R.id.nav_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_3).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS text must end with the share address from the app config loaded in ZApplication.
        assertTrue(sms.getStringExtra("sms_body").endsWith(ZApplication.getProcess().getAppConfig().share_addr));

        // The first back press leaves the last drawer page for home.
        back(main);
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        // On home a single back press only shows the exit toast and stays on home, so leaving
        // takes a second press.
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
    }

    @Test
    public void j8_homeButtonsNavigate_vipTextFollowsServer_bannerAsksForCallLog() {
        login();
        // The controller is kept so the activity can be paused and resumed later to trigger a
        // fresh user-info load.
        org.robolectric.android.controller.ActivityController<Main3Activity> controller =
                Robolectric.buildActivity(Main3Activity.class).setup();
        Main3Activity main = controller.get();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        TextView user = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.login_register);
        waitFor(() -> MOBILE.equals(user.getText().toString()));
        assertEquals("普通用户", text(main.findViewById(R.id.nav_view), R.id.login_desc));
        TextView vipBtn = main.findViewById(R.id.vip_btn);
        assertEquals("去开通", vipBtn.getText().toString());
        assertEquals("开通VIP享受会员特权，享受功能无限制使用。", text(main.getWindow().getDecorView(), R.id.vip_desc));

        // The user becomes VIP only on the server here; the screen learns of it through the reload
        // caused by pause and resume.
        VipForTest.set(MOBILE, "年卡会员", "2030-01-01");
        controller.pause().resume();
        // contentEquals compares the button's CharSequence directly, with no toString needed.
        waitFor(() -> "续费".contentEquals(vipBtn.getText()));
        assertEquals("您已经开通VIP特权，享受优质服务。", text(main.getWindow().getDecorView(), R.id.vip_desc));

        // buttons and pages are parallel: home button i must navigate to destination i.
        int[] buttons = {R.id.vphone_btn, R.id.vsms_btn, R.id.vip_btn};
        int[] pages = {R.id.nav_slideshow, R.id.nav_vsms, R.id.nav_vip};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(pages[i], nav.getCurrentDestination().getId());
            // Popping back to home after each check keeps the next home button attached and
            // clickable.
            nav.popBackStack();
            idle();
        }

        // The banner shows while WRITE_CALL_LOG is not granted.
        View banner = main.findViewById(R.id.banner_audio_permission);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The permission is granted before the click, so the click hides the banner and opens
        // nav_slideshow with no permission request left open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        banner.performClick();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(R.id.nav_slideshow, nav.getCurrentDestination().getId());
    }

    @Test
    public void j9_feedbackRefusesEmptyText_sendsTextToServer() {
        login();
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        menu(main, R.id.nav_feed);
        TextView content = main.findViewById(R.id.fb_content);
        // An empty submit is refused on the device with a toast, before any request.
        main.findViewById(R.id.fb_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        content.setText("铃声太小");
        // The counter shows length/200: the four characters just typed give "4/200".
        assertEquals("4/200", text(main.getWindow().getDecorView(), R.id.input_number));
        main.findViewById(R.id.fb_submit).performClick();
        // The toast appears only after the server's reply, so this polls.
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one feedback entry must be stored for the user, with type "1" and the typed
        // text.
        assertEquals(1, ApiServer.feedback(MOBILE).size());
        assertEquals("1", ApiServer.feedback(MOBILE).get(0).type);
        assertEquals("铃声太小", ApiServer.feedback(MOBILE).get(0).content);

        // the mine page's feedback screen goes the same way
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.fb_content)).setText("希望多些主题");
        // This screen adds to the same user's list on the server, so its entry is at index 1,
        // after the one from the drawer page.
        screen.findViewById(R.id.fb_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("希望多些主题", ApiServer.feedback(MOBILE).get(1).content);
    }

    @Test
    public void j10_aboutShowsVersionAndPages() {
        // No login is needed: the about page's version text and web page do not depend on the
        // user.
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        menu(main, R.id.nav_about);
        assertEquals("V1.0.0", text(main.getWindow().getDecorView(), R.id.version));
        WebView web = main.findViewById(R.id.web_browser);
        // Only the end of the loaded URL is checked, so the server base can change.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("detail?id=108"));

        main.findViewById(R.id.user_privacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }

    @Test
    public void j11_minePageShowsUserAndOpensItsScreens() {
        // logged out, the 我的 tab asks for a login
        View mine = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Logged out, the login block is shown and the user-info block is gone.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.userinfo_layout).getVisibility());

        login();
        // The cached VIP record is set directly, with no server fetch, so the mine page shows the
        // plain-user line.
        LoginUtil.INSTANCE.setUserVip(new com.valtavio.vphone.dto.app.UserVipDto(MOBILE, 0, null, null, 0));
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        mine = mineTab(host);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.userinfo_layout).getVisibility());
        assertEquals(MOBILE, text(mine, R.id.user_name));
        assertEquals("普通用户", text(mine, R.id.user_time));

        // rows and screens are parallel arrays, seven entries each: clicking row i must start
        // activity i.
        int[] rows = {R.id.login_btn, R.id.mine_syjc, R.id.mine_ggmm, R.id.mine_llkf, R.id.mine_gywm, R.id.mine_yjfk, R.id.mine_yszc};
        Class<?>[] screens = {LoginActivity.class, WebActivity.class, ChangepwdActivity.class, WebActivity.class,
                AboutActivity.class, FeedBackActivity.class, WebActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // The share row opens a dialog instead of an activity.
        mine.findViewById(R.id.mine_fx).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens MainActivity's 我的 tab; returns its page. */
    private static View mineTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // Selecting a tab adds the fragment through posted work; idling first lets the search
        // below find it.
        idle();
        // get() throws NoSuchElementException if no MineFragment is attached yet.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
    }

    private static void login() {
        // addUser returns the new user's token, which is saved the same way the login screen saves
        // it.
        LoginUtil.INSTANCE.setToken(ApiServer.addUser(MOBILE, "123456"));
    }

    private static void menu(Main3Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static void back(Main3Activity main) {
        // onKeyDown is called directly, so the activity's own back handling, including its exit
        // toast, runs.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * missing under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // idle() runs only tasks already due on the main looper; it does not move the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the answers of the stand-in server have arrived. */
    private static void waitFor(BooleanSupplier done) {
        // Up to 250 rounds of idle plus a 20 ms sleep, about 5 s of real time at least, then one
        // final check that fails with "timed out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
