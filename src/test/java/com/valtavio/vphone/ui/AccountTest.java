/*
 * Runs the account flows through real screens under Robolectric: the LoginActivity tabs,
 * ForgotPasswordActivity, ChangepwdActivity, AboutActivity and DelUserActivity. Static ApiServer
 * calls seed users and read what the server recorded, such as SMS codes, captchas and whether a
 * user exists. type sets field text, and click idles the main looper, so checks made on the device
 * and their toasts can be asserted right after; anything that waits on a server reply goes through
 * await, which polls with real sleeps. Login state is read from LoginUtil and the next screen from
 * the activity's started intent.
 */
package com.valtavio.vphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valtavio.vphone.ApiServerRule;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.fragment.login.LoginFragment;
import com.valtavio.vphone.ui.fragment.login.RegisterFragment;
import com.valtavio.vphone.util.user.LoginUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** J2–J6: register, log in, forgot password, change password, log out and delete, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Account number shared by all tests; each test registers or seeds it afresh.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void registerThroughTheRegisterTabThenLogsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the register tab and waits until the RegisterFragment's view exists.
        View page = page(activity, 1, RegisterFragment.class);
        type(page, R.id.user_name, PHONE);
        click(page, R.id.user_get_smscode);
        // Asking for an SMS code first opens a captcha dialog; the code is sent only after the
        // captcha is confirmed.
        answerCaptcha(PHONE);
        // The server records the code under the purpose "reg"; the UI receives it only through
        // that record.
        await(() -> ApiServer.lastSmsCode(PHONE, "reg") != null);
        type(page, R.id.user_smscode, ApiServer.lastSmsCode(PHONE, "reg"));
        type(page, R.id.user_pwd, "secret1");
        type(page, R.id.user_pwd2, "secret1");
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        click(page, R.id.btn_register);
        // The token and the started activity can arrive at different moments, so both are awaited
        // together.
        await(() -> LoginUtil.INSTANCE.isLogin() && shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(ApiServer.hasUser(PHONE));
        assertEquals(Build.BRAND, ApiServer.shopName(PHONE)); // the phone's brand, not the password
        assertStarted(activity, Main3Activity.class);
    }

    @Test
    public void logInSavesTheTokenAndOpensTheMainScreen() {
        // The user is seeded directly on the server; only the login form is tested here.
        ApiServer.addUser(PHONE, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(activity, 0, LoginFragment.class);
        type(page, R.id.user_name, PHONE);
        type(page, R.id.user_pwd, "secret1");
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        click(page, R.id.btn_login);
        await(() -> LoginUtil.INSTANCE.isLogin());
        assertStarted(activity, Main3Activity.class);
        // After a successful login the login screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        ApiServer.addUser(PHONE, "secret1");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        type(root, R.id.user_name, PHONE);
        click(root, R.id.get_smscode);
        answerCaptcha(PHONE);
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reset flow's code is recorded under "reset_pwd", not "reg".
        type(root, R.id.sms_code, ApiServer.lastSmsCode(PHONE, "reset_pwd"));
        type(root, R.id.user_pwd, "secret2");
        type(root, R.id.user_pwd2, "secret3");
        click(root, R.id.btn_reset);
        // The mismatch is caught on the device, so the toast is there right after click's idle,
        // with no await.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(root, R.id.user_pwd2, "secret2");
        click(root, R.id.btn_reset);
        // Finishing is the signal that the server accepted the reset.
        await(activity::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordOfTheLoggedInUser() {
        // Starts from a saved token, so the change goes through as that user.
        logIn();
        ChangepwdActivity activity = Robolectric.buildActivity(ChangepwdActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        type(root, R.id.user_old_pwd, "secret1");
        type(root, R.id.user_pwd, "secret2");
        type(root, R.id.user_pwd2, "secret2");
        click(root, R.id.btn_reset);
        await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAndDeleteTheAccountFromAbout() {
        logIn();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(android.R.id.content), R.id.ab_logout);
        // Logging out needs no server reply: the token is gone as soon as the click's idle ends.
        assertFalse(LoginUtil.INSTANCE.isLogin());
        assertStarted(about, LoginActivity.class);

        logIn();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(android.R.id.content), R.id.ab_userdel);
        // The delete button only opens DelUserActivity, which is built from the very intent.
        Intent next = shadowOf(about).getNextStartedActivity();
        DelUserActivity del = Robolectric.buildActivity(DelUserActivity.class, next).setup().get();
        click(del.findViewById(android.R.id.content), R.id.del_user_btn);
        // Deletion is awaited in two steps: the server removing the user, then the local logout.
        await(() -> !ApiServer.hasUser(PHONE));
        await(() -> !LoginUtil.INSTANCE.isLogin());
        assertStarted(del, LoginActivity.class);
    }

    @Test
    public void refusalsShowTheirToasts() {
        ApiServer.addUser(PHONE, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View login = page(activity, 0, LoginFragment.class);
        type(login, R.id.user_name, PHONE);
        type(login, R.id.user_pwd, "wrong");
        // The agreement check comes first: with the box unchecked even a wrong password gets this
        // toast.
        assertToast("请先同意协议", login, R.id.btn_login);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // "1234" is refused on the device as a user name, before any request.
        type(login, R.id.user_name, "1234");
        assertToast("请正确输入用户名", login, R.id.btn_login);
        type(login, R.id.user_name, PHONE);
        type(login, R.id.user_pwd, "");
        assertToast("请输入密码", login, R.id.btn_login);
        type(login, R.id.user_pwd, "wrong");
        click(login, R.id.btn_login);
        // A well-formed but wrong password reaches the server, so the refusal toast is awaited.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        View reg = page(activity, 1, RegisterFragment.class);
        // On the register tab an empty number is refused before a captcha is shown.
        assertToast("请输入手机号码", reg, R.id.user_get_smscode);
        assertToast("请先同意协议", reg, R.id.btn_register);
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        type(reg, R.id.user_name, "13900139000");
        assertToast("请输入验证码", reg, R.id.btn_register);
        // "000000" was never issued by the server, so registering is refused there and no user is
        // created.
        type(reg, R.id.user_smscode, "000000");
        type(reg, R.id.user_pwd, "a1");
        type(reg, R.id.user_pwd2, "a2");
        assertToast("两次密码不一致", reg, R.id.btn_register);
        type(reg, R.id.user_pwd2, "a1");
        click(reg, R.id.btn_register);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ApiServer.hasUser("13900139000"));
    }

    /** Logged in as the login screen leaves it: the token saved through LoginUtil. */
    private static void logIn() {
        LoginUtil.INSTANCE.setToken(ApiServer.addUser(PHONE, "secret1"));
    }

    private static View page(LoginActivity activity, int tab, Class<? extends Fragment> type) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The tab's view is clicked instead of calling select(), so the tab's own click handling
        // runs.
        tabs.getTabAt(tab).view.performClick();
        // The fragment may be added or get its view only after posted work, so this polls.
        await(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        return fragment(activity, type).getView();
    }

    private static Fragment fragment(LoginActivity activity, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the type, or null if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /** Reads the captcha off the dialog's picture (the server's record of it) and confirms it. */
    private static void answerCaptcha(String phone) {
        // Waits until the server has made a captcha for the number; the newest dialog is taken to
        // be its dialog.
        await(() -> ApiServer.captcha(phone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.captcha_input)).setText(ApiServer.captcha(phone));
        dialog.findViewById(R.id.ok).performClick();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs only tasks already due, enough for checks made on the device but not for network
        // replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertToast(String text, View root, int id) {
        // Cleared first so a toast from an earlier step cannot satisfy the assertion.
        ShadowToast.reset();
        click(root, id);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void assertStarted(Activity from, Class<?> target) {
        // getNextStartedActivity removes the intent from the queue, so each start can be asserted
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
    }

    /** Lets the main thread run until the condition holds (requests go over loopback on io threads). */
    private static void await(BooleanSupplier done) {
        // Gives up after 10 s of real time and reports the latest toast, which usually names the
        // refusal.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success, so work posted along with the result runs before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
