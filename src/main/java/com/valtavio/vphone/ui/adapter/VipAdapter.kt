/*
 * Binds each VipDto to an item_vip row and routes taps: a logged-in user's tap is passed to the
 * VipClickListener given by the owner, otherwise a "please log in first" toast is shown and
 * LoginActivity opens.
 */
package com.valtavio.vphone.ui.adapter

import com.valtavio.vphone.R
import com.valtavio.vphone.databinding.ItemVipBinding
import com.valtavio.vphone.dto.user.VipDto
import com.valtavio.vphone.ui.LoginActivity
import com.valtavio.vphone.util.ToastUtil
import com.valtavio.vphone.util.user.LoginUtil
import com.tzh.mylibrary.adapter.XRvBindingHolder
import com.tzh.mylibrary.adapter.XRvBindingPureDataAdapter

class VipAdapter(val listener: VipClickListener) : XRvBindingPureDataAdapter<VipDto>(R.layout.item_vip) {
    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: VipDto) {
        // The cast holds because the superclass inflates R.layout.item_vip, whose generated
        // binding is ItemVipBinding.
        val binding = holder.binding as ItemVipBinding
        binding.dto = data
        binding.root.setOnClickListener {
            // Login is checked at tap time, so logging in after the row was bound takes effect on
            // the next tap.
            if (LoginUtil.isLogin()){
                listener.click(data)
            }else{
                ToastUtil.show("请先登录")
                LoginActivity.start(it.context)
            }
        }
    }
    /**
     * Implemented by the owning screen to receive the tapped row's data.
     */
    interface VipClickListener{
        fun click(data: VipDto)
    }
}
