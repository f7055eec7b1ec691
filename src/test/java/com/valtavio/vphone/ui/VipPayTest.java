package com.valtavio.vphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tzh.mylibrary.util.GsonUtil;
import com.valtavio.vphone.ApiServerRule;
import com.valtavio.vphone.R;
import com.valtavio.vphone.WebActivity;
import com.valtavio.vphone.dto.app.AppConfigDto;
import com.valtavio.vphone.ui.fragment.VipFragment;
import com.valtavio.vphone.util.ad.AdConfigUtil;
import com.valtavio.vphone.util.user.LoginUtil;
import com.valtavio.vphone.wxapi.WXPayEntryActivity;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import apistub.VipForTest;

/** J17 VIP page and J18 pay: the drawer's VIP page, its prices and banner, and the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    /**
     * Before each test the rule clears the server's users and orders and points the app at it;
     * after the test it stops the server.
     */
    @Rule public ApiServerRule server = new ApiServerRule();

    @Test
    public void vipPageShowsServersBannerAndPrices_loggedOutTapOpensLogin() throws Exception {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        RecyclerView list = openVipPage(main);

        // The first row is the first plan the server offers. The test expects its name, price and
        // original price as these exact strings.
        View row = list.getChildAt(0);
        assertEquals("月度会员", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥19.90", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("￥39.90", ((TextView) row.findViewById(R.id.tv_original_price)).getText().toString());

        Banner<?, ?> banner = vipPage(main).getView().findViewById(R.id.banner_view);
        // Banner pages bind asynchronously, so the wait needs both the count of 2 and a bound item
        // view; otherwise the click could miss.
        waitFor(() -> banner.getRealCount() == 2 && banner.findViewById(R.id.item) != null);
        banner.findViewById(R.id.item).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(server.url() + "/article/"));

        // No token is set in this test, so the tap asks the user to sign in and starts
        // LoginActivity instead of the pay screen.
        row.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // with the server gone, a pull to refresh ends and says why
        ApiServer.stop();
        // Once the server is stopped, the refresh request fails. Waiting for Refreshing first
        // keeps the later wait for None from passing before the refresh has even begun.
        SmartRefreshLayout refresh = vipPage(main).getView().findViewById(R.id.smart_layout);
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.Refreshing);
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInBuyAgreesAndPaysByWechatThenAlipay_ordersStayUnpaid() throws Exception {
        String mobile = "13800000001";
        // addUser's result becomes the app's token, so this user's later requests are made signed
        // in.
        LoginUtil.INSTANCE.setToken(ApiServer.addUser(mobile, "123456"));
        OrderPlayActivity pay = openPayScreen(0);
        assertEquals("￥19.90", ((TextView) pay.findViewById(R.id.pay_price)).getText().toString());
        assertEquals("月度会员", ((TextView) pay.findViewById(R.id.pay_desc)).getText().toString());

        // Choosing one pay method checks its box and clears the other.
        pay.findViewById(R.id.weixinpay_layout).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.pay_radio_weixin)).isChecked());
        assertFalse(((CheckBox) pay.findViewById(R.id.pay_radio_alipay)).isChecked());

        pay.findViewById(R.id.pay_btn).performClick();   // agreement not yet accepted: the dialog asks
        AlertDialog verify = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog marks the agreement row as accepted and goes on to place the
        // order, as the waits below show.
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.findViewById(R.id.layout_xy).isSelected());

        // No WeChat app exists under Robolectric, so payment stops at this toast. The order is
        // still created first: one vip_buy order for plan id 1 with pay type 2.
        waitFor(() -> "未安装微信，无法使用微信支付".equals(ShadowToast.getTextOfLatestToast()));
        List<ApiServer.Order> orders = ApiServer.orders(mobile);
        assertEquals(1, orders.size());
        assertEquals("vip_buy", orders.get(0).kind);
        assertEquals("1", orders.get(0).vipId);
        assertEquals("2", orders.get(0).payType);

        pay.findViewById(R.id.alipay_layout).performClick();   // the agreement stays accepted
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> "未安装支付宝，无法使用支付宝支付".equals(ShadowToast.getTextOfLatestToast()));
        // A second order is recorded at index 1 with pay type 3. The user is still not VIP and the
        // pay screen stays open.
        assertEquals("3", ApiServer.orders(mobile).get(1).payType);
        assertFalse(ApiServer.isVip(mobile));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void vipRenewsThroughFuiouWhenConfigSaysSo_stillUnpaid() throws Exception {
        String mobile = "13800000002";
        LoginUtil.INSTANCE.setToken(ApiServer.addUser(mobile, "123456"));
        VipForTest.set(mobile, "月度会员", "2030-01-01");   // test code only: no payment makes a VIP
        // The app config is parsed from this JSON. With pay_type 2, the renewal is expected to
        // take the route whose order records pay type 8.
        AdConfigUtil.INSTANCE.setConfigDto(GsonUtil.GsonToBean("{\"pay_type\":2}", AppConfigDto.class));
        OrderPlayActivity pay = openPayScreen(1);

        // Tapping the agreement row accepts it directly, so no dialog comes up before paying.
        pay.findViewById(R.id.layout_xy).performClick();  // agreement accepted on the row
        pay.findViewById(R.id.pay_btn).performClick();

        // This route ends with the cancelled toast when no payment completes. The order stays
        // recorded as a vip_renew order for plan id 2.
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        List<ApiServer.Order> orders = ApiServer.orders(mobile);
        assertEquals(1, orders.size());
        assertEquals("vip_renew", orders.get(0).kind);
        assertEquals("2", orders.get(0).vipId);
        assertEquals("8", orders.get(0).payType);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void wechatAnsweringAPaymentToItsEntryScreenClosesThePayPage() throws Exception {
        LoginUtil.INSTANCE.setToken(ApiServer.addUser("13800000003", "123456"));
        OrderPlayActivity pay = openPayScreen(0);
        // the test plays the WeChat app: it answers "paid" to the app's WXPayEntryActivity
        PayResp paid = new PayResp();
        // ERR_OK is the SDK's success code, so the entry screen treats this as a paid answer.
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = pay.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        paid.toBundle(answer.bundle);
        // send addresses the answer to WXPayEntryActivity by package and class name. Under
        // Robolectric the resulting activity start is only recorded and is picked up next.
        assertTrue(MMessageActV2.send(pay, answer));

        Intent intent = shadowOf(pay).getNextStartedActivity();
        // The entry screen is expected to finish right after handling the answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
        // Idling lets the pay screen react to the success it was told of and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
    }

    /** Opens the VIP page from the drawer, taps price row [row] and starts the pay screen it asks for. */
    private OrderPlayActivity openPayScreen(int row) throws Exception {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        openVipPage(main).getChildAt(row).performClick();
        // The tap is expected to start OrderPlayActivity, and that intent is reused to build the
        // pay screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderPlayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderPlayActivity.class, intent).setup().get();
    }

    private RecyclerView openVipPage(Main3Activity main) throws Exception {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // This acts as a tap on the drawer's VIP item, making the nav host navigate to the VIP
        // page.
        nav.getMenu().performIdentifierAction(R.id.nav_vip, 0);
        // The fragment and its view exist only after the navigation has run on the looper.
        waitFor(() -> vipPage(main) != null && vipPage(main).getView() != null);
        RecyclerView list = vipPage(main).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    private static VipFragment vipPage(Main3Activity main) {
        // The VIP page is the nav host's primary navigation fragment. The method returns null
        // while another destination is showing.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return f instanceof VipFragment ? (VipFragment) f : null;
    }

    /** Lets the main looper run (network answers arrive through it) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms looper time plus 20 ms real sleep, about 5 s of real time,
        // give the network threads room to answer. The assert after the loop fails if the
        // condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
