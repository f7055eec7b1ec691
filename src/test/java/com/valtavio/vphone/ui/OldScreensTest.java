/*
 * Starts the older help, goods, login and password reset screens directly and checks what they
 * show or do against the data that the ApiServerRule server hands out. The help and goods checks
 * read RecyclerView rows through row, which forces an exact measure and layout pass first. The
 * login and reset checks type into fields, click, then poll with waitFor, which sleeps and idles
 * the main looper until the asynchronous result has been applied.
 */
package com.valtavio.vphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavio.vphone.ApiServerRule;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.ui.fragment.BigCouponFragment;
import com.valtavio.vphone.ui.fragment.HelpDetailFragment;
import com.valtavio.vphone.ui.fragment.LoginFragment;
import com.zy.zms.common.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** J19: the older screens, started directly, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    @Rule public ApiServerRule server = new ApiServerRule();

    @Test
    public void helpListOpensACategorysArticlesAndTheirPage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.help_recyclerview);
        // The list fills after setup returns, so the two server categories are awaited.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // click also checks the row's title, so a reordered list fails here instead of opening the
        // wrong category.
        click(list, 1, "会员与支付");
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), intent.getComponent().getClassName());

        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
        RecyclerView articles = detail.findViewById(R.id.help_recyclerview);
        waitFor(() -> articles.getAdapter().getItemCount() == 2);
        click(articles, 0, "免费次数用完了怎么办");
        intent = shadowOf(detail).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("免费次数用完了怎么办", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The article page loads the article's path on the rule's server.
        assertEquals(server.url() + "/article/201", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the fragments of the same screens, on their navigation graph
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare activity hosts the help navigation graph, so the fragments are checked without
        // HelpActivity.
        NavHostFragment nav = NavHostFragment.create(R.navigation.help_navigation);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, nav).commitNow();
        RecyclerView cates = nav.requireView().findViewById(R.id.help_recyclerview);
        waitFor(() -> cates.getAdapter().getItemCount() == 2);
        click(cates, 0, "使用帮助");
        // Navigation to the detail fragment is posted, so the looper is drained before the primary
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof HelpDetailFragment);
        RecyclerView titles = shown.requireView().findViewById(R.id.help_recyclerview);
        waitFor(() -> titles.getAdapter().getItemCount() == 2);
        click(titles, 1, "如何更换来电主题");
        // In the fragment version, the article opens as a new activity whose url extra carries the
        // article's address.
        assertEquals(server.url() + "/article/102", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void goodsListShowsTheServersGoodsPageByPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BigCouponFragment goods = BigCouponFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        RecyclerView list = goods.requireView().findViewById(R.id.bigcoupon_recyclerview);
        // The first page holds 10 goods.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        View first = row(list, 0);
        assertEquals("  纯棉短袖T恤", text(first, R.id.good_title));
        assertEquals("￥ 6.9", text(first, R.id.good_price));
        assertEquals("3.0元券", text(first, R.id.good_coupon));
        assertEquals("月销量1200", text(first, R.id.good_sale_volume));

        // Scrolling far past the end should make the list load the next page, which brings the
        // total to 12.
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void oldLoginRefusesAWrongPasswordAndLogsInAStandInUser() {
        String mobile = "13800000009";
        ApiServer.addUser(mobile, "secret1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginFragment login = LoginFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
        View view = login.requireView();
        ((EditText) view.findViewById(R.id.user_name)).setText(mobile);
        ((EditText) view.findViewById(R.id.user_pwd)).setText("wrong");
        view.findViewById(R.id.btn_login).performClick();
        // A wrong password ends in a toast that carries the refusal message.
        waitFor(() -> "登录失败: 密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) view.findViewById(R.id.user_pwd)).setText("secret1");
        view.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the host activity, which marks the point after which the
        // stored state can be read.
        waitFor(host::isFinishing);
        assertEquals(mobile, ZApplication.getProcess().getLoginUser().getPhone());
        // The token and user name are kept in preferences, while the stored password is left
        // empty.
        assertTrue(SpUtils.getInstance().getStringSP("token", "").length() > 0);
        assertEquals(mobile, SpUtils.getInstance().getStringSP("user_name", ""));
        assertEquals("", SpUtils.getInstance().getStringSP("user_pwd", ""));
    }

    @Test
    public void oldFindPasswordResetsThePhoneWhoseCodeWasChecked() {
        String mobile = "13800000008";
        ApiServer.addUser(mobile, "secret1");
        ApiServer.addUser("13800000007", "secret1");
        FindpwdActivity activity = Robolectric.buildActivity(FindpwdActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.user_name);
        phone.setText(mobile);
        activity.findViewById(R.id.get_smscode).performClick();
        // A code is requested under type "F"; the test reads it from the server to type it in.
        waitFor(() -> ApiServer.lastSmsCode(mobile, "F") != null);
        ((EditText) activity.findViewById(R.id.sms_code)).setText(ApiServer.lastSmsCode(mobile, "F"));
        ((EditText) activity.findViewById(R.id.user_pwd)).setText("secret2");
        ((EditText) activity.findViewById(R.id.user_pwd2)).setText("secret2");
        activity.findViewById(R.id.btn_reset).performClick();
        phone.setText("13800000007"); // edited while the code is being checked
        // The started activity marks the end of the reset, and the success toast must show even
        // though the phone field changed while the code was being checked.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
    }

    private static void click(RecyclerView list, int position, String title) {
        // Fails unless the row at position is a TextView showing title, then clicks it.
        View row = row(list, position);
        assertEquals(title, ((TextView) row).getText().toString());
        row.performClick();
    }

    private static View row(RecyclerView list, int position) {
        // An exact 720×800 pass makes the layout manager attach views; findViewByPosition returns
        // null for positions not laid out within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 250 polls, 20 ms apart, for about 5 s; an interrupt becomes an AssertionError, so
        // callers need no throws clause.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
