package com.tzh.mylibrary.view.load

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header: a spinner while refreshing and a line of text telling the state.
 */
class AppRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    val progress = ProgressBar(context).apply { isIndeterminate = true; visibility = View.GONE }
    val text = TextView(context).apply { text = "下拉刷新" }

    init {
        addView(statusRow(context, progress, text), RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> show("下拉刷新", false)
            RefreshState.ReleaseToRefresh -> show("释放立即刷新", false)
            RefreshState.RefreshReleased, RefreshState.Refreshing -> show("正在刷新...", true)
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        show(if (success) "刷新完成" else "刷新失败", false)
        return 300
    }

    private fun show(label: String, busy: Boolean) {
        text.text = label
        progress.visibility = if (busy) View.VISIBLE else View.GONE
    }
}

/** The spinner and the text side by side. */
internal fun statusRow(context: Context, progress: ProgressBar, text: TextView): LinearLayout {
    val size = (20 * context.resources.displayMetrics.density).toInt()
    return LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        addView(progress, LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 2 })
        addView(text)
    }
}
