/*
 * Hosts the main screen: a toolbar and navigation drawer wired to a NavController, with nav_home
 * as the only top-level destination. Drawer items either navigate to in-app destinations, open
 * pages in WebActivity, or show a share dialog. The drawer header reflects login state. onResume
 * fetches user info through NetWorkApi, both outcomes post "UserInfo" to RefreshLiveData, and the
 * observer registered in onCreate then calls refreshUserView. Back navigates to home from any
 * other destination; on home, two presses within 2 seconds send the task to the background.
 */
package com.valtavio.vphone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.valtavio.vphone.R;
import com.valtavio.vphone.WebActivity;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.dto.app.UserVipDto;
import com.valtavio.vphone.network.NetWorkApi;
import com.valtavio.vphone.type.LiveUtil;
import com.valtavio.vphone.type.RefreshLiveData;
import com.valtavio.vphone.ui.fragment.VphoneFragment;
import com.valtavio.vphone.ui.fragment.VsmsFragment;
import com.valtavio.vphone.ui.view.ShareDialog;
import com.valtavio.vphone.util.ToastUtil;
import com.valtavio.vphone.util.user.LoginUtil;
import com.valtavio.vphone.wxapi.WXShareManager;
import com.zy.zms.common.tinyimageloader.BitmapUtils;

public class Main3Activity extends AppCompatActivity {

    private AppBarConfiguration mAppBarConfiguration;

    private TextView loginTv;
    private TextView loginDescTv;
    private ImageView vipMark;

    /**
     * Starts the activity with a plain intent, without extras or flags.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, Main3Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // The call order matters. The first two calls replace the system UI flags outright, and
        // setStatusBarTranslucent drops LIGHT_NAVIGATION_BAR. setNavigationBarIconDark therefore
        // runs last to OR that flag back in. A status bar color of 0 is fully transparent.
        setNavigationBarColor(R.color.white);
        setStatusBarTranslucent(this, 0);
        setNavigationBarIconDark(true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        setTitleCenter(toolbar);
        navigationView.setItemIconTintList(null);
        // Only nav_home is top-level, so it shows the drawer toggle and every other destination
        // shows an up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home)
                .setOpenableLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // This replaces the item listener installed by setupWithNavController, so each menu item
        // is mapped by hand here.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        // Pops the back stack until navigateUp returns false, then navigates to
                        // nav_home.
                        while (navController.navigateUp()) {
                        }
                        navController.navigate(R.id.nav_home);
                        break;
                    case R.id.nav_feed:
                        navController.navigate(R.id.nav_feed);
                        break;
                    case R.id.nav_set:
                        navController.navigate(R.id.nav_set);
                        break;
                    case R.id.nav_history:
                        navController.navigate(R.id.nav_history);
                        break;
                    case R.id.nav_about:
                        navController.navigate(R.id.nav_about);
                        break;
                    case R.id.nav_vip:
                        navController.navigate(R.id.nav_vip);
                        break;
                    case R.id.nav_privacy:
                        WebActivity.start(Main3Activity.this, "https://pages.example/h5/#/detail?type=3&appid=26", "隐私政策");
                        // Returning false skips setCheckable and closeDrawers, so the item is not
                        // selected and the drawer stays open.
                        return false;
                    case R.id.nav_help:
                        WebActivity.start(Main3Activity.this, "https://pages.example/h5/#/detail?id=86", "帮助中心");
                        break;
                    case R.id.nav_kefu:
                        // The login token is read at click time, so it reflects the current login.
                        WebActivity.start(Main3Activity.this, "https://service.example/gochat?ctype=26&ctoken=" + LoginUtil.INSTANCE.getToken(), "客服");
                        break;
                    case R.id.nav_share:
                        openShare();
                        return false;
                    default:
                        break;
                }

                // Reached by every item that breaks out of the switch: it is marked checkable and
                // the drawer closes.
                menuItem.setCheckable(true);
                drawer.closeDrawers();
                return true;
            }
        });
        // All three views come from the first header of the navigation view.
        loginTv = navigationView.getHeaderView(0).findViewById(R.id.login_register);
        loginDescTv = navigationView.getHeaderView(0).findViewById(R.id.login_desc);
        vipMark = navigationView.getHeaderView(0).findViewById(R.id.vip_mark);
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main3Activity.this, LoginActivity.class));
                drawer.closeDrawers();
            }
        });
        // Only the "UserInfo" event refreshes the header; other values are ignored.
        new LiveUtil().refreshLiveData(this, event -> {
            if ("UserInfo".equals(event)) {
                refreshUserView();
            }
        });
    }

    /**
     * Finds the toolbar TextView whose text equals the title and centers it in a full-height,
     * wrap-width slot. The title is set again from savedTitle on each pass through the loop.
     */
    public void setTitleCenter(Toolbar toolbar) {
        String title = toolbar.getTitle().toString();
        CharSequence savedTitle = toolbar.getTitle();

        toolbar.setTitle(title);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);

            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (title.equals(tv.getText())) {
                    tv.setGravity(Gravity.CENTER);
                    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                            Toolbar.LayoutParams.WRAP_CONTENT,
                            Toolbar.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    tv.setLayoutParams(layoutParams);
                }
            }

            toolbar.setTitle(savedTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the header current after returning from login or other
        // screens.
        getUserInfo();
    }

    /**
     * Logged out, the header shows a login link and the free-use count from the app config. Logged
     * in, the link is disabled and shows the mobile number. is_vip == 1 shows the expiry date with
     * the VIP mark; any other value shows a regular-user label.
     */
    private void refreshUserView() {
        if (!LoginUtil.INSTANCE.isLogin()) {
            loginTv.setEnabled(true);
            loginTv.setText("登录/注册");
            vipMark.setVisibility(View.GONE);
            loginDescTv.setText("登录后可以免费使用" + ZApplication.Companion.getProcess().getAppConfig().free_count + "次");
        } else {
            loginTv.setEnabled(false);
            UserVipDto userVipDto = LoginUtil.INSTANCE.getUserVip();
            loginTv.setText(userVipDto.getMobile());
            if (userVipDto.is_vip() == 1) {
                loginDescTv.setText(userVipDto.getExpires_at() + "到期");
                vipMark.setVisibility(View.VISIBLE);
            } else {
                loginDescTv.setText("普通用户");
                vipMark.setVisibility(View.GONE);
            }
        }
    }

    private void getUserInfo() {
        // Success and error both post "UserInfo", so the header is redrawn even on failure, using
        // whatever LoginUtil already holds.
        NetWorkApi.INSTANCE.getUserSetCalls(this).subscribe(dto -> {
            LoginUtil.INSTANCE.setUserVip(dto.getDataDto());
            RefreshLiveData.Companion.getInstance().postValue("UserInfo");
        }, e -> {
            RefreshLiveData.Companion.getInstance().postValue("UserInfo");
        });
    }

    /**
     * Lets NavigationUI open the drawer or pop the stack, falling back to the default up handling
     * when it does nothing.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    //设置沉浸式导航栏
    public void setNavigationBarColor(int colorId) {
        // Clears both translucent flags so the bar colors set below take effect.
        // LIGHT_NAVIGATION_BAR, for dark navigation icons, is added only on API 26 and later.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        int options;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(options);
        // 需要设置这个 flag 才能设置系统栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(getResources().getColor(colorId));
    }

    //Navigation bar Icon Dark(true) and Light(false)
    public void setNavigationBarIconDark(boolean isDark) {

        // Read-modify-write: only LIGHT_NAVIGATION_BAR is set (isDark true) or cleared (false),
        // and all other flags are kept.
        int oldSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int newSystemUiVisibility = oldSystemUiVisibility;

        if (isDark) {
            newSystemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            newSystemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        getWindow().getDecorView().setSystemUiVisibility(newSystemUiVisibility);
    }

    public static void setStatusBarTranslucent(Activity activity, int statusBarColor) {
        // Returns silently for a null activity. Below API 19 nothing is changed.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以下 没有办法改变状态栏文字颜色的情况下，我们采用半透明状态栏效果
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 以上   完全透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The flags replace the decor view's visibility wholesale, dropping any flag set
            // earlier.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    }

    ShareDialog shareDialog;

    /**
     * A new dialog is built on each share; every share choice dismisses it after acting.
     */
    private void openShare() {
        shareDialog = new ShareDialog(this);
        shareDialog.setClicklistener(new ShareDialog.ClickListener() {
            @Override
            public void doCancel() {
                shareDialog.dismiss();
            }

            @Override
            public void doShare(int shareType) {
                switch (shareType) {
                    case ShareDialog.WXHY:
                        shareToWX(false);
                        break;
                    case ShareDialog.WXPYQ:
                        shareToWX(true);
                        break;
                    case ShareDialog.XTDX:
                        // The share address from the app config is appended to the fixed message
                        // text.
                        String share_addr = ZApplication.Companion.getProcess().getAppConfig().share_addr;
                        sendSMS("想让明星、领导给您打电话或者发短信吗？内容您自己设定哦！免费使用赶快尝试吧！"+share_addr);
                        break;
                }
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    private void shareToWX(boolean isTimeline) {
        String share_addr = ZApplication.Companion.getProcess().getAppConfig().share_addr;
        // The app icon drawable is converted to a bitmap for the share thumbnail, with isTimeline
        // choosing between the two share targets.
        WXShareManager.getInstance(this).shareUrlToWX(isTimeline, share_addr,
                BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.appicon)), "模拟任何人来电话和信息！", "想让明星、领导给您打电话或者发短信吗？内容您自己设定哦！免费使用赶快尝试吧！");
    }

    public void sendSMS(String message) {
        // An "smsto:" URI without a recipient lets the user pick one, with sms_body pre-filling
        // the text.
        Uri smsToUri = Uri.parse("smsto:");//联系人地址
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Main onActivityResult", "requestCode=" + requestCode);
        // Forwards results only to the nav host's current primary fragment, and only when it is a
        // VphoneFragment or VsmsFragment; other results stop here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        if (fragment != null && (fragment instanceof VphoneFragment || fragment instanceof VsmsFragment))
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts at 0, so the first back press on home always shows the toast, since the current time
     * minus 0 exceeds 2000.
     */
    private long exitTime = 0;//用于计时点击按键间隔时间，判断是否是连点两次

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
            // Example: a press at time t shows the toast. A second press at t+1500 moves the task
            // back without finishing the activity. A press at t+2500 instead shows the toast again
            // and restarts the window.
            if (navController.getCurrentDestination().getId() != R.id.nav_home) {
                navController.navigate(R.id.nav_home);
                return true;
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtil.showLong("再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    moveTaskToBack(true);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }
}
