/*
 * Runs the main screen: four fragment pages in a ViewPager tied to a bottom TabLayout whose tabs
 * use an inflated icon-and-label view. initData builds the pages, adapter and tabs, restyles tabs
 * as they are selected or unselected, and subscribes to ChangeTabEvent on the bus so other screens
 * can switch the visible tab by index. onResume asks for contact, call log and storage permissions
 * on every resume, and onActivityResult passes results on to the second page's fragment. The page
 * order in fragmentList, the titles array and the position switches in changeTabSelect and
 * changeTabNormal must stay in step.
 */
package com.valtavio.vphone.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.event.ChangeTabEvent;
import com.valtavio.vphone.ui.fragment.MineFragment;
import com.valtavio.vphone.ui.fragment.VipFragment;
import com.valtavio.vphone.ui.fragment.VphoneFragment;
import com.valtavio.vphone.ui.fragment.VsmsFragment;
import com.valtavio.vphone.util.PSensorEventListener;
import com.zy.zms.common.base.XFragmentAdapter;
import com.zy.zms.common.event.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Page list for the adapter; page i is shown under titles[i] and styled by case i of the two
     * tab switches.
     */
    List<Fragment> fragmentList=new ArrayList<>();

    XFragmentAdapter adapter;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;


    /**
     * Kept apart from the list so onActivityResult can reach it; it is replaced each time initData
     * runs.
     */
    VsmsFragment vsmsFragment;

    /**
     * Tab labels in page order, positions 0 to 3.
     */
    String[] titles = {"来电话","收短信","开通","我的"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    PSensorEventListener eventListener = null;

    private void registerSensor(){
        // 获取传感器管理器的实例
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if(eventListener==null){
            eventListener = new PSensorEventListener(this,sensor);
        }
        sensorManager.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Clearing first keeps a repeated initData call from adding a second set of four pages.
        fragmentList.clear();
        vsmsFragment = VsmsFragment.newInstance();
        fragmentList.add(VphoneFragment.newInstance());
        fragmentList.add(vsmsFragment);
        fragmentList.add(new VipFragment());
        fragmentList.add(new MineFragment());

        // An existing adapter is reused, so only the first call builds one from fragmentList and
        // titles.
        if(adapter==null)
            adapter = new XFragmentAdapter(getSupportFragmentManager(),fragmentList,titles);

        viewPager.setAdapter(adapter);
        // With four pages a limit of 3 keeps every page alive whichever one is current, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // attached after this call; before it getTabAt would return null.
        tabLayout.setupWithViewPager(viewPager);
        // Only tab 0 starts with its selected icon, matching the first page shown; label colours
        // keep whatever tab_item_view sets until a tab changes state.
        tabLayout.getTabAt(0).setCustomView(getTabView(titles[0], R.mipmap.tab_phone_selected));
        tabLayout.getTabAt(1).setCustomView(getTabView(titles[1], R.mipmap.tab_sms_normal));
        tabLayout.getTabAt(2).setCustomView(getTabView(titles[2], R.mipmap.tab_vip_normal));
        tabLayout.getTabAt(3).setCustomView(getTabView(titles[3], R.mipmap.tab_mine_normal));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                changeTabSelect(tab);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The first reselect of tab 0 tags it once and later reselects keep that tag;
                // every reselect reapplies the selected style.
                if(tab.getPosition()==0 && tab.getTag()==null){
                    tab.setTag("tab_phone_selected");
                }
                changeTabSelect(tab);
            }
        });

        // Subscribed against this activity. The index is used as it comes: a value outside 0 to 3
        // makes getTabAt return null and select() throw.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<ChangeTabEvent>() {
            @Override
            public void onEvent(ChangeTabEvent changeTabEvent) {
                tabLayout.getTabAt(changeTabEvent.tabIndex).select();
            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestEach emits one result per permission, so each denied one gets its own toast;
        // because this runs in onResume the request is repeated on every resume.
        getRxPermissions().requestEach(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {

            if(!permission.granted){
                Toast.makeText(this,"请在设置中允许访问"+permission.name+"权限",Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 底部按钮
    public View getTabView(String title,int icon){

        // Inflated from the application context with no parent view.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_item_view, null);

        TextView textView = view.findViewById(R.id.textview);
        textView.setText(title);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(icon);

        return view;
    }

    /**
     * Needs the custom view attached in initData, since getCustomView would be null otherwise. The
     * label colour changes for any position, the icon only for positions 0 to 3.
     */
    private void changeTabSelect(TabLayout.Tab tab){
        View view = tab.getCustomView();
        ImageView icon = view.findViewById(R.id.imageview);
        TextView textView = view.findViewById(R.id.textview);
        textView.setTextColor(getResources().getColor(R.color.tab_selected_color));
        switch (tab.getPosition()){
            case 0:
                icon.setImageResource(R.mipmap.tab_phone_selected);
                break;
            case 1:
                icon.setImageResource(R.mipmap.tab_sms_selected);
                break;
            case 2:
                icon.setImageResource(R.mipmap.tab_vip_selected);
                break;
            case 3:
                icon.setImageResource(R.mipmap.tab_mine_selected);
                break;
        }
    }
    /**
     * Mirror of changeTabSelect with the normal colour and icons, applied to the tab being left.
     */
    private void changeTabNormal(TabLayout.Tab tab){
        View view = tab.getCustomView();
        ImageView icon = view.findViewById(R.id.imageview);
        TextView textView = view.findViewById(R.id.textview);
        textView.setTextColor(getResources().getColor(R.color.tab_normal_color));
        switch (tab.getPosition()){
            case 0:
                icon.setImageResource(R.mipmap.tab_phone_normal);
                break;
            case 1:
                icon.setImageResource(R.mipmap.tab_sms_normal);
                break;
            case 2:
                icon.setImageResource(R.mipmap.tab_vip_normal);
                break;
            case 3:
                icon.setImageResource(R.mipmap.tab_mine_normal);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("Main onActivityResult","requestCode="+requestCode);
        // The fragment's own onActivityResult is called directly, whatever the request code.
        if(vsmsFragment!=null){
            vsmsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
