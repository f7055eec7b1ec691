/*
 * Shows a list of help topics loaded through HelpPresent and opens HelpDetailActivity for a tapped
 * topic. Both the swipe gesture and the list's own refresh end in reloadData, which shows the
 * spinner and asks the presenter. showHelpList then hides the spinner and fills the adapter.
 */
package com.valtavio.vphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.HelpModel;
import com.valtavio.vphone.present.HelpPresent;
import com.valtavio.vphone.ui.adapter.HelpAdapter;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class HelpActivity extends BaseActivity<HelpPresent> implements HelpPresent.HelpView {

    @BindView(R.id.navbar)
    ZNavBar navBar;

    @BindView(R.id.help_recyclerview)
    XRecyclerView recyclerView;

    @BindView(R.id.help_swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private HelpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        navBar.setBackOnClickListenser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpActivity.this.finish();
            }
        });

        // The guard keeps a single adapter and click callback if initData runs again.
        if(adapter == null) {
            adapter = new HelpAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HelpModel.DataBean, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, HelpModel.DataBean model, int tag, RecyclerView.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent intent = new Intent(HelpActivity.this,HelpDetailActivity.class);
                    // The id is concatenated into a String, so the detail screen must read
                    // category_id with getStringExtra.
                    intent.putExtra("category_id",""+model.getCategory_id());
                    startActivity(intent);
                }
            });
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forwards the swipe to the list, whose refresh listener below calls reloadData.
                recyclerView.onRefresh();
            }
        });

        // The adapter must already exist at this line, which is why it is created above.
        recyclerView.verticalLayoutManager(context).setAdapter(adapter);
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                HelpActivity.this.reloadData();
            }

            @Override
            public void onLoadMore(int i) {

            }
        });

        recyclerView.useDefLoadMoreView();
        recyclerView.setRefreshEnabled(true);

        reloadData();
    }

    @Override
    public HelpPresent newP() {
        return new HelpPresent();
    }

    private void reloadData() {
        // Shows the spinner until showHelpList turns it off.
        swipeRefreshLayout.setRefreshing(true);
        getP().getHelpList();
    }

    /**
     * Receives the presenter's result; the spinner is hidden whether or not data came back.
     */
    public void showHelpList(HelpModel model) {
        swipeRefreshLayout.setRefreshing(false);
        // A null model or an empty list leaves the adapter's previous items on screen; only a
        // non-empty list replaces them.
        if(model != null && model.getData().size() > 0) {
            adapter.setData(model.getData());
        }
    }
}
