/*
 * Shows a pull-to-refresh list of help categories and opens a detail screen for the tapped one.
 * initData creates the adapter once, wires the swipe gesture and the list's refresh callback to
 * reloadData, then loads at once. reloadData turns the spinner on and asks the presenter for the
 * list, and showHelpList turns it off and hands any non-empty result to the adapter. A tap passes
 * the category id to the detail destination in a navigation argument bundle.
 */
package com.valtavio.vphone.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.HelpModel;
import com.valtavio.vphone.present.HelpPresent;
import com.valtavio.vphone.ui.adapter.HelpAdapter;
import com.zy.zms.common.mvp.XLazyFragment;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

public class HelpFragment extends XLazyFragment<HelpPresent> implements View.OnClickListener, HelpPresent.HelpView {
    @BindView(R.id.help_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.help_swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private HelpAdapter adapter;

    @Override
    public void onClick(View view) {
    }
    @Override
    public void initData(Bundle bundle) {
        // The null check keeps one adapter and its click callback across repeated initData calls,
        // while the listeners below are set again on every call.
        if (adapter == null) {
            adapter = new HelpAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HelpModel.DataBean, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, HelpModel.DataBean model, int tag, RecyclerView.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Bundle args = new Bundle();
                    // Concatenating with an empty string turns the id into text under the key
                    // category_id, which HelpDetailFragment reads with getString; an id of 7
                    // becomes "7".
                    args.putString("category_id",""+model.getCategory_id());
                    Navigation.findNavController(requireView()).navigate(R.id.action_nav_help_to_nav_help_detail,args);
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

        recyclerView.setRefreshEnabled(true);
        //进入页面自动下拉刷新
        reloadData();
    }



    @Override
    public HelpPresent newP() {
        return new HelpPresent();
    }
    private void reloadData() {
        swipeRefreshLayout.setRefreshing(true);
        getP().getHelpList();
    }

    public void showHelpList(HelpModel model)
    {
        // The spinner stops before the checks, so it also stops on a null or empty result; in
        // those cases the adapter keeps the rows it already shows.
        swipeRefreshLayout.setRefreshing(false);
        if(model!=null && model.getData().size()>0)
        {
            adapter.setData(model.getData());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help;
    }
}
