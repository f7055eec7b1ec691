/*
 * Launches SplashActivity and checks the first-run consent dialog. Agreeing stores the ad and app
 * config from the server and moves on to LoginActivity, while declining finishes the splash. A
 * second launch then shows whether the choice stuck, judged by whether ShadowDialog's latest
 * dialog has changed.
 */
package com.valtavio.vphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.valtavio.vphone.ApiServerRule;
import com.valtavio.vphone.Idle;
import com.valtavio.vphone.R;
import com.valtavio.vphone.util.ad.AdConfigUtil;
import com.valtavio.vphone.util.user.ConfigUtil;
import com.zy.zms.common.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1: first launch shows the consent dialog; agree stores the server's config and goes on to login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void agreeStoresConfigAndOpensLoginAndLaterLaunchSkipsConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tv_agree).performClick();
        // The next screen starts only after an asynchronous step, so the test waits for it.
        Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("local-splash", AdConfigUtil.INSTANCE.getAdSpreadId());
        assertEquals("wx00000000local01", ConfigUtil.getWxAppId());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the first one, so this launch showed no new consent.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        Idle.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesAndKeepsAsking() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining still leaves isFirstEnterApp stored as true.
        assertTrue(SpUtils.getInstance().getBooleanSP("isFirstEnterApp", false));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A new dialog object is now the latest, so consent was asked again.
        assertNotSame(consent, ShadowDialog.getLatestDialog());
    }
}
