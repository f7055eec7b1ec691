package com.valtavio.vphone.ui.fragment

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Pull-to-refresh and load-more both run [block].
 */
fun SmartRefreshLayout.setOnRefreshLoadMoreListener(block: () -> Unit) {
    setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
        override fun onRefresh(refreshLayout: RefreshLayout) = block()
        override fun onLoadMore(refreshLayout: RefreshLayout) = block()
    })
}

/**
 * Ends a running pull-to-refresh or load-more as succeeded.
 */
fun SmartRefreshLayout.loadSuccess() {
    finishRefresh()
    finishLoadMore()
}
