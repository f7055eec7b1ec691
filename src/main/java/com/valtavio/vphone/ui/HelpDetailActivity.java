/*
 * Shows a refreshable list of help articles for one category and opens a tapped article in
 * WebViewActivity. initData reads the category id from the launching Intent, wires the back
 * button, builds the adapter with its click handler, hooks both refresh sources to reloadData, and
 * makes the first load. reloadData turns the swipe spinner on and asks HelpDetailPresent for the
 * category's list, while showHelpDetailList turns the spinner off and fills the adapter.
 */
package com.valtavio.vphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.HelpDetailModel;
import com.valtavio.vphone.present.HelpDetailPresent;
import com.valtavio.vphone.ui.adapter.HelpDetailAdapter;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class HelpDetailActivity extends BaseActivity<HelpDetailPresent> implements HelpDetailPresent.HelpDetailView {

    @BindView(R.id.navbar)
    ZNavBar navBar;
    @BindView(R.id.help_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.help_swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Category sent to the presenter on each load; initData replaces it with the Intent extra,
     * which is null when the launcher did not supply one.
     */
    private String category_id = "";
    private HelpDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helpdetail;
    }

    @Override
    public HelpDetailPresent newP() {
        return new HelpDetailPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        category_id = getIntent().getStringExtra("category_id");
        navBar.setBackOnClickListenser(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpDetailActivity.this.finish();
            }
        });

        // The adapter is built only once, so a repeated initData keeps the existing instance and
        // its click handler. A tap passes the row's title and content URL to WebViewActivity as
        // the title and url extras.
        if(adapter == null) {
            adapter = new HelpDetailAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HelpDetailModel.DataBean, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, HelpDetailModel.DataBean model, int tag, RecyclerView.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent intent = new Intent(HelpDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("title", model.getArticle_title());
                    intent.putExtra("url", model.getContent_url());
                    startActivity(intent);
                }
            });
        }

        // A pull gesture is handed to the list's own refresh, and the listener set below answers a
        // list refresh by calling reloadData.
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

        reloadData();
    }

    private void reloadData(){
        swipeRefreshLayout.setRefreshing(true);
        getP().getHelpDetailList(category_id);
    }

    /**
     * Always clears the spinner, but replaces the rows only when the data is non-empty, so a null
     * model or an empty list leaves the articles already shown in place.
     */
    public void showHelpDetailList(HelpDetailModel model) {
        swipeRefreshLayout.setRefreshing(false);
        if (null != model && model.getData().size() > 0) {
            adapter.setData(model.getData());
        }
    }

}
