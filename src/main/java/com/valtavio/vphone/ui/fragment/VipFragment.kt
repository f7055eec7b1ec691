/*
 * Shows VIP price plans in a list under an ad banner, and opens the order screen for a logged-in
 * user who taps a plan, or the login screen otherwise. onInitView wires the banner and list, then
 * loads plans and ads once each. mDto keeps the last plan response so a click can choose between
 * renewal and opening at tap time.
 */
package com.valtavio.vphone.ui.fragment

import com.valtavio.vphone.R
import com.valtavio.vphone.base.BaseFragment
import com.valtavio.vphone.databinding.FragmentVipBinding
import com.valtavio.vphone.dto.user.BaseVipDto
import com.valtavio.vphone.dto.user.VipDto
import com.valtavio.vphone.network.NetWorkApi
import com.valtavio.vphone.ui.LoginActivity
import com.valtavio.vphone.ui.OrderPlayActivity
import com.valtavio.vphone.ui.adapter.VipAdapter
import com.valtavio.vphone.ui.adapter.viewpage.BannerAdapter
import com.valtavio.vphone.util.ToastUtil
import com.valtavio.vphone.util.user.LoginUtil
import com.tzh.mylibrary.util.initAdapter
import com.tzh.mylibrary.util.linear
import com.tzh.mylibrary.util.toDefault
import com.tzh.mylibrary.util.verDivider
import com.youth.banner.indicator.RectangleIndicator

/**
 * 描述：VIP
 **/
class VipFragment : BaseFragment<FragmentVipBinding>(R.layout.fragment_vip) {

    /**
     * Null until getData first succeeds; while null, or when is_vip is anything but 1, a click
     * sends "OpenVip".
     */
    var mDto: BaseVipDto? = null

    val mAdapter by lazy {
        VipAdapter(object : VipAdapter.VipClickListener {
            override fun click(data: VipDto) {
                if (LoginUtil.isLogin()) {
                    // 已是会员则走续费流程
                    val param = if (mDto?.is_vip == 1) "VipRenew" else "OpenVip"
                    OrderPlayActivity.start(mContext, param, data)
                } else {
                    LoginActivity.start(mContext)
                }
            }
        })
    }


    private val mBannerAdapter: BannerAdapter by lazy {
        BannerAdapter(ArrayList())
    }

    override fun onInitView() {
        binding.bannerView
            .addBannerLifecycleObserver(this)
            .setAdapter(mBannerAdapter)
            .indicator = RectangleIndicator(binding.bannerView.context)


        binding.recyclerView.linear().initAdapter(mAdapter).verDivider(1F)

        // Refresh and load-more both refetch the whole plan list, not a next page.
        binding.smartLayout.setOnRefreshLoadMoreListener {
            getData()
        }
        getData()

        getAds()
    }

    fun getData() {
        NetWorkApi.vipList(this)
            .subscribe({
                mDto = it.dataDto
                // A null price_list becomes an empty list, so the adapter gets no plans instead of
                // null.
                mAdapter.setDatas(toDefault(it.dataDto.price_list, ArrayList()))
                binding.smartLayout.loadSuccess()
            }, {
                binding.smartLayout.finishRefresh(false)
                binding.smartLayout.finishLoadMore(false)
                ToastUtil.show(it.message)
            })
    }

    fun getAds() {
        NetWorkApi.ads(this, 1).subscribe({
            // Ad errors are ignored, so on failure the banner keeps whatever data it already had.
            mBannerAdapter.setDatas(it.dataDto.listDto)
        }, {})
    }

}
