/*
 * Lets the user pick a call theme from a grid and returns it as the themeName and themePath extras
 * of an OK result. initView reads the current theme path, wires the adapter and refresh controls
 * and calls reloadData, which asks CallThemePresent to load the local themes. showThemesData marks
 * the current theme checked and hands the list to the adapter. Tapping a theme, the back key and
 * the navigation bar's back button all call setBackData and finish.
 */
package com.valtavio.vphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtavio.vphone.R;
import com.valtavio.vphone.base.AppBaseActivity;
import com.valtavio.vphone.databinding.ActivityCallThemeBinding;
import com.valtavio.vphone.model.ThemeModel;
import com.valtavio.vphone.present.CallThemePresent;
import com.valtavio.vphone.ui.adapter.CallThemeAdapter;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

import java.util.Iterator;
import java.util.List;

public class CallThemeActivity extends AppBaseActivity<ActivityCallThemeBinding> {
    private CallThemeAdapter callThemeAdapter;
    private List<ThemeModel> themeModels;
    private String              curThemePath = "";

    @Override
    public void onBackPressed() {
        setBackData();
        finish();
        super.onBackPressed();
    }

    /**
     * Returns the last checked item's title as themeName and its name as themePath; with none
     * checked it falls back to item 0, and checked items at 1 and 4 return item 4.
     */
    private void setBackData() {
        // nothing to return while the theme list is not loaded
        if (themeModels == null || themeModels.isEmpty()) {
            return;
        }
        int selectPosition = 0;
        for (int i = 0; i < themeModels.size(); i++) {
            if(themeModels.get(i).isChecked){
                selectPosition = i;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("themeName", themeModels.get(selectPosition).title);
        intent.putExtra("themePath", themeModels.get(selectPosition).name);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void initView() {
        // Path of the theme in use, matched against each theme's name once the list arrives.
        curThemePath = getIntent().getStringExtra("themePath");
        binding.navbar.setBackOnClickListenser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackData();
                finish();
            }
        });
        if(callThemeAdapter == null){
            callThemeAdapter = new CallThemeAdapter(this, binding.recyclerView);
            // Selecting an item unchecks every theme, checks the tapped one, returns it as the
            // result and closes the screen.
            callThemeAdapter.setRecItemClick(new RecyclerItemCallback<ThemeModel, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, ThemeModel model, int tag, RecyclerView.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Iterator<ThemeModel> iterator = themeModels.iterator();
                    while (iterator.hasNext()){
                        ThemeModel next = iterator.next();
                        next.isChecked = false;
                    }
                    model.isChecked = true;
                    setBackData();
                    finish();
                }
            });
        }
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.recyclerView.onRefresh();
            }
        });
        // Lays the list out as a grid with span 3, backed by the single adapter.
        binding.recyclerView.gridLayoutManager(this,3).setAdapter(callThemeAdapter);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            @Override
            public void onLoadMore(int currentPage) {

            }
        });
        binding.recyclerView.useDefLoadMoreView();
        binding.recyclerView.setRefreshEnabled(true);

        reloadData();
    }

    @Override
    public void initData() {

    }
    /**
     * Builds a new presenter on each call, so reloadData never reuses presenter state.
     */
    @NonNull
    public CallThemePresent getP() {
        return new CallThemePresent();
    }
    public CallThemeActivity() {
        super(R.layout.activity_call_theme);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /**
     * Shows the refresh spinner and asks the presenter to load the local call themes, passing this
     * activity.
     */
    public void reloadData(){
        binding.swipeLayout.setRefreshing(true);
        getP().loadLocalCallTheme(this);
    }

    /**
     * A null or empty list only stops the spinner and keeps the previous list. Otherwise an empty
     * curThemePath checks the first theme, and a set path checks only the theme whose name equals
     * it. An unmatched path leaves none checked, and setBackData then returns item 0.
     */
    public void showThemesData(List<ThemeModel> data){
        binding.swipeLayout.setRefreshing(false);
        if(data!=null && data.size()>0){
            themeModels = data;
            if(TextUtils.isEmpty(curThemePath)){
                themeModels.get(0).isChecked = true;
            }else{
                for (ThemeModel themeModel : themeModels) {
                    if(themeModel.name.equals(curThemePath)){
                        themeModel.isChecked = true;
                    }else{
                        themeModel.isChecked = false;
                    }
                }
            }
           callThemeAdapter.setData(themeModels);
        }
    }
}
