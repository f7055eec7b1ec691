/*
 * Feeds a banner carousel from a mutable list of BannerDto, where each page loads its picture from
 * img_url and opens ad_url in WebActivity when tapped.
 */
package com.valtavio.vphone.ui.adapter.viewpage

import com.valtavio.vphone.R
import com.valtavio.vphone.WebActivity
import com.valtavio.vphone.databinding.BannerAdapterBinding
import com.valtavio.vphone.dto.user.BannerDto
import com.tzh.mylibrary.adapter.BaseBannerAdapter
import com.tzh.mylibrary.adapter.XRvBindingHolder
import com.tzh.mylibrary.util.LoadImageUtil
import com.tzh.mylibrary.util.setOnClickNoDouble
import com.tzh.mylibrary.util.toDefault

/**
 * banner适配器
 */
class BannerAdapter(data: MutableList<BannerDto>) :
    BaseBannerAdapter<BannerDto>(R.layout.banner_adapter, data) {
    override fun onBindView(
        holder: XRvBindingHolder,
        data: BannerDto,
        position: Int,
        size: Int
    ) {
        // The cast holds because the superclass inflates R.layout.banner_adapter, whose generated
        // binding is BannerAdapterBinding.
        val binding = holder.binding as BannerAdapterBinding
        //加载图片
        LoadImageUtil.loadImageUrl(binding.image, data.img_url)
        binding.item.setOnClickNoDouble {
            // ad_url goes through toDefault with an empty fallback, so the start call receives a
            // string even when a banner has no link.
            WebActivity.start(it.context,data.ad_url.toDefault(""))
        }
    }
}
