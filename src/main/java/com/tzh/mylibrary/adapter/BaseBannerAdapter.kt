package com.tzh.mylibrary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner adapter whose pages inflate [layoutId] through data binding; subclasses fill a page in
 * onBindView.
 */
abstract class BaseBannerAdapter<T>(private val layoutId: Int, data: MutableList<T>) :
    BannerAdapter<T, XRvBindingHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): XRvBindingHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        // ViewPager2 pages must fill the pager
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return XRvBindingHolder(binding)
    }
}
