package com.tzh.mylibrary.view.load

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Load-more footer: a spinner while loading and a line of text telling the state.
 */
class AppLoadLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    val progress = ProgressBar(context).apply { isIndeterminate = true; visibility = View.GONE }
    val text = TextView(context).apply { text = "上拉加载更多" }
    private var noMoreData = false

    init {
        addView(statusRow(context, progress, text), RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        when (newState) {
            RefreshState.None, RefreshState.PullUpToLoad -> show("上拉加载更多", false)
            RefreshState.ReleaseToLoad -> show("释放立即加载", false)
            RefreshState.LoadReleased, RefreshState.Loading -> show("正在加载...", true)
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (!noMoreData) show(if (success) "加载完成" else "加载失败", false)
        return 300
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        show(if (noMoreData) "没有更多数据了" else "上拉加载更多", false)
        return true
    }

    private fun show(label: String, busy: Boolean) {
        text.text = label
        progress.visibility = if (busy) View.VISIBLE else View.GONE
    }
}
