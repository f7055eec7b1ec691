/*
 * Shows goods in a two-column paged list that refreshes by pull and loads more pages through
 * BigCouponGoodsPresent. Tapping an item opens its detail link through DeepUtil, with the shop
 * name as the title. reloadData and the pull gesture both request page 1, and scrolling on
 * requests later pages. showGoodsData takes each page's result: page 1 replaces the rows and later
 * pages append to them. A null result on page 1 shows an error view, and tapping that view calls
 * reloadData.
 */
package com.valtavio.vphone.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.GoodsModel;
import com.valtavio.vphone.present.BigCouponGoodsPresent;
import com.valtavio.vphone.ui.adapter.GoodsAdapter;
import com.valtavio.vphone.util.DeepUtil;
import com.zy.zms.common.mvp.XLazyFragment;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

/**
 * 大额券
 */
public class BigCouponFragment extends XLazyFragment<BigCouponGoodsPresent> implements View.OnClickListener {

    @BindView(R.id.bigcoupon_recyclerview)
    XRecyclerView recyclerView;

    @BindView(R.id.bigcoupon_swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_error)
    View errorView;

    private GoodsAdapter goodsAdapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        errorView.setOnClickListener(this);
        // The adapter and its click callback are built only once, so a repeated initData reuses
        // the same adapter.
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsAdapter(context);
            goodsAdapter.setRecItemClick(new RecyclerItemCallback<GoodsModel.DataBean, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, GoodsModel.DataBean bean, int action, RecyclerView.ViewHolder holder) {
                    super.onItemClick(position, bean, action, holder);
                    DeepUtil.openUrl(context, bean.getGdsDetail(), bean.getShopNm());
                }
            });
        }
        //触发下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture is handed to the list, and the list's own refresh listener then
                // requests page 1.
                recyclerView.onRefresh();
            }
        });
        // The list uses a two-column grid.
        recyclerView.gridLayoutManager(context, 2).setAdapter(goodsAdapter);
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and the load-more callback passes along
                // the page number the list asks for.
                getP().loadGoods(1);
            }

            @Override
            public void onLoadMore(int page) {
                getP().loadGoods(page);
            }
        });
        recyclerView.useDefLoadMoreView();
        recyclerView.setRefreshEnabled(true);
        // The first load runs last, after every listener is attached.
        reloadData();
    }

    @Override
    public BigCouponGoodsPresent newP() {
        return new BigCouponGoodsPresent();
    }

    public static BigCouponFragment newInstance() {
        return new BigCouponFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bigcoupon;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() ==R.id.view_error) {
            reloadData();
        }
    }

    /**
     * 刷新数据
     */
    public void reloadData() {
        // The error view is hidden before the request, and the spinner runs until showGoodsData
        // turns it off.
        errorView.setVisibility(View.GONE);
        getP().loadGoods(1);
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 显示数据
     */
    public void showGoodsData(int page,GoodsModel model) {
        // The spinner stops whether or not a model arrived.
        swipeRefreshLayout.setRefreshing(false);
        if (model != null) {
            errorView.setVisibility(View.GONE);
           // For example, page 3 appends its rows to the list, while page 1 replaces them all.
           if(page>1){
               goodsAdapter.addData(model.getData());
           }else {
               goodsAdapter.setData(model.getData());
           }
           recyclerView.setPage(page,10);
        } else {
            // A null model on a later page leaves the existing rows in place and shows no error
            // view.
            if(page==1) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
