/*
 * Home screen with entries for the virtual call, virtual SMS and VIP pages. The call and SMS
 * entries post a ChangeTitleEvent on the shared bus before navigating. A permission banner starts
 * a check through PermissionDetectionUtil, which answers through this fragment's
 * PermissionCallback methods. onGranted then opens the call page. The VIP wording is refreshed on
 * each resume and whenever LiveUtil reports a UserInfo action.
 */
package com.valtavio.vphone.ui.ui.home;

import android.view.View;

import androidx.navigation.Navigation;

import com.valtavio.vphone.R;
import com.valtavio.vphone.base.BaseFragment;
import com.valtavio.vphone.databinding.FragmentHomeBinding;
import com.valtavio.vphone.type.LiveUtil;
import com.valtavio.vphone.ui.event.ChangeTitleEvent;
import com.valtavio.vphone.util.PermissionCallback;
import com.valtavio.vphone.util.PermissionDetectionUtil;
import com.valtavio.vphone.util.user.LoginUtil;
import com.tzh.mylibrary.util.OnPermissionCallBackListener;
import com.tzh.mylibrary.util.PermissionXUtil;
import com.zy.zms.common.event.BusProvider;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements PermissionCallback {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    protected void onInitView() {
        // The event is posted before navigate. onGranted repeats the same pair for the same
        // destination once permission is granted.
        binding.vphoneBtn.setOnClickListener(v -> {
            BusProvider.getBus().post(new ChangeTitleEvent("虚拟来电"));
            Navigation.findNavController(binding.vphoneBtn).navigate(R.id.action_nav_home_to_nav_slideshow);
        });

        binding.vsmsBtn.setOnClickListener(v -> {
            BusProvider.getBus().post(new ChangeTitleEvent("虚拟短信"));
            Navigation.findNavController(v).navigate(R.id.action_nav_home_to_nav_vsms);
        });

        // Unlike the other two entries, this one posts no title event and navigates to the
        // destination id directly rather than through an action.
        binding.vipBtn.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.nav_vip);
        });

        // This fragment is passed as the PermissionCallback, so the check answers through
        // onGranted or onPermissionNeeded below.
        binding.bannerAudioPermission.setOnClickListener(v -> PermissionDetectionUtil.INSTANCE.checkVirtualCallPermission(getMContext(), this));

        LiveUtil liveUtil = new LiveUtil();
        // The fragment is registered as owner. Only the UserInfo action reruns setUi; any other
        // action is ignored.
        liveUtil.refreshLiveData(this, action -> {
            if ("UserInfo".equals(action)) {
                setUi();
            }
        });

    }

    /**
     * 权限申请成功
     */
    @Override
    public void onGranted() {
        binding.bannerAudioPermission.setVisibility(View.GONE);
        BusProvider.getBus().post(new ChangeTitleEvent("虚拟来电"));
        Navigation.findNavController(binding.vphoneBtn).navigate(R.id.action_nav_home_to_nav_slideshow);
    }

    /**
     * 缺少权限
     */
    @Override
    public void onPermissionNeeded() {
        // The banner is shown while the system request is pending, and either outcome hides it
        // again. Agreement goes through onGranted; refusal hides it directly.
        binding.bannerAudioPermission.setVisibility(View.VISIBLE);
        PermissionXUtil.requestAnyPermission(this, PermissionDetectionUtil.INSTANCE.getAudioRequiredPermissions(), new OnPermissionCallBackListener() {
            @Override
            public void onAgree() {
                HomeFragment.this.onGranted();
            }

            @Override
            public void onDisAgree() {
                binding.bannerAudioPermission.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the VIP texts, since membership may have changed while another screen was in
        // front.
        setUi();

        // This check only ever hides the banner; showing it is left to onPermissionNeeded.
        boolean isAllGranted = PermissionDetectionUtil.INSTANCE.checkPermissions(getMContext(), PermissionDetectionUtil.INSTANCE.getAudioRequiredPermissions());
        if (isAllGranted) {
            binding.bannerAudioPermission.setVisibility(View.GONE);
        }
    }

    public void setUi() {
        // Any is_vip value other than 1 counts as non-VIP and gets the subscribe wording.
        boolean isVip = LoginUtil.INSTANCE.getUserVip().is_vip() == 1;
        if (isVip) {
            binding.vipDesc.setText("您已经开通VIP特权，享受优质服务。");
            binding.vipBtn.setText("续费");
        } else {
            binding.vipDesc.setText("开通VIP享受会员特权，享受功能无限制使用。");
            binding.vipBtn.setText("去开通");
        }
    }
}
