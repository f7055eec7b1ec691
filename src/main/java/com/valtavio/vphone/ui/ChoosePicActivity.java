package com.valtavio.vphone.ui;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;

/**
 * 来电壁纸 (older screen, per its binder): a nav bar with save and cancel. Only
 * VphoneFragment.choosePic names it and nothing calls that, so no picture is chosen here; both
 * buttons close it.
 */
public class ChoosePicActivity extends BaseActivity<Object> {
    @BindView(R.id.navbar)
    ZNavBar navBar;
    @BindView(R.id.cp_save_btn)
    Button saveBtn;
    @BindView(R.id.cp_cancel_btn)
    Button cancelBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_pic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        navBar.setBackOnClickListenser(v -> finish());
        saveBtn.setOnClickListener(v -> finish());
        cancelBtn.setOnClickListener(v -> finish());
    }

    @Override
    public Object newP() {
        return null;
    }
}
