/*
 * Lists the help articles of one category with pull-to-refresh and opens a tapped article in
 * WebViewActivity, passing its title and content URL as extras. The category comes from the
 * fragment arguments under category_id, the key HelpFragment fills when navigating here. initData
 * builds the adapter once, connects both refresh hooks to reloadData and triggers a first load.
 * reloadData starts the spinner and asks the presenter for that category, and showHelpDetailList
 * stops it and hands the adapter any rows that arrive.
 */
package com.valtavio.vphone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.HelpDetailModel;
import com.valtavio.vphone.present.HelpDetailPresent;
import com.valtavio.vphone.ui.WebViewActivity;
import com.valtavio.vphone.ui.adapter.HelpDetailAdapter;
import com.zy.zms.common.mvp.XLazyFragment;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class HelpDetailFragment extends XLazyFragment<HelpDetailPresent> implements View.OnClickListener, HelpDetailPresent.HelpDetailView {
    @BindView(R.id.help_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.help_swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private HelpDetailAdapter adapter;
    private String category_id = "";

    @Override
    public void onClick(View view) {
    }
    @Override
    public void initData(Bundle bundle) {
        // getArguments() is used directly, so the fragment must be started with an arguments
        // bundle; if the key is missing, getString returns null here and replaces the empty-string
        // default.
        category_id = getArguments().getString("category_id");
        if (adapter == null) {
            adapter = new HelpDetailAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HelpDetailModel.DataBean, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, HelpDetailModel.DataBean model, int tag, RecyclerView.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", model.getArticle_title());
                    intent.putExtra("url", model.getContent_url());
                    startActivity(intent);
                }
            });
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                recyclerView.onRefresh();
            }
        });
        recyclerView.verticalLayoutManager(context).setAdapter(adapter);
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
            @Override
            public void onLoadMore(int page) {

            }
        });

        recyclerView.useDefLoadMoreView();
        recyclerView.setRefreshEnabled(true);
        //进入页面自动下拉刷新
        reloadData();
    }



    @Override
    public HelpDetailPresent newP() {
        return new HelpDetailPresent();
    }
    /**
     * Each call shows the spinner first, and showHelpDetailList is where it is hidden again, so a
     * request that never reports back leaves it spinning.
     */
    private void reloadData() {
        swipeRefreshLayout.setRefreshing(true);
        getP().getHelpDetailList(category_id);
    }
    public void showHelpDetailList(HelpDetailModel model)
    {
        swipeRefreshLayout.setRefreshing(false);
        // With an empty list, size() is 0 and the adapter keeps its previous rows; the spinner was
        // already cleared above in either case.
        if(model!=null && model.getData().size()>0)
        {
            adapter.setData(model.getData());
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_helpdetail;
    }
}
