/*
 * Shows a checkout screen for one VipDto that arrives as JSON in the launching Intent, lets the
 * user pick a payment channel and accept an agreement, then asks the server for an order and hands
 * the returned payload to a payment SDK. start() packs the "type" and "dto" extras that the lazy
 * dto and type properties read back. selectPlayType keeps mType and the two radio buttons in step,
 * and pay() combines mType, the agreement state on layoutXy, the launch type and a config flag to
 * pick one of four server calls. The screen finishes itself when PayRefreshData reports success.
 */
package com.valtavio.vphone.ui

import android.content.Context
import android.content.Intent
import com.fuiou.pay.sdk.FUPayType
import com.valtavio.vphone.R
import com.valtavio.vphone.base.AppBaseActivity
import com.valtavio.vphone.databinding.ActivityPayBinding
import com.valtavio.vphone.dto.user.VipDto
import com.valtavio.vphone.network.NetWorkApi
import com.valtavio.vphone.type.PayRefreshData
import com.valtavio.vphone.util.ToastUtil
import com.valtavio.vphone.util.ad.AdConfigUtil
import com.valtavio.vphone.util.user.setSpanVip
import com.tzh.mylibrary.livedata.observeNoBack
import com.tzh.mylibrary.util.GsonUtil
import com.tzh.mylibrary.util.toDefault
import com.tzh.mylibrary.util.general.ObservableUtil
import com.tzh.mylibrary.util.pay.AliPayUtil
import com.tzh.mylibrary.util.pay.WechatPayDto
import com.tzh.mylibrary.util.pay.WxPayUtil
import com.zaldalor.mylibrary.util.fuyou.FuYouPayUtil
import libit.sip.utils.verify.VerifyAgreementDialog

class OrderPlayActivity : AppBaseActivity<ActivityPayBinding>(R.layout.activity_pay) {

    /**
     * Built once on first use; confirming in the dialog marks the agreement as accepted and calls
     * pay() again after 200 ms, so that second call takes the paying branch instead of reopening
     * the dialog.
     */
    val mVerifyDialog by lazy {
        VerifyAgreementDialog(mContext, object : VerifyAgreementDialog.VerifyListener {
            override fun verify() {
                binding.layoutXy.isSelected = true
                binding.ivXy.setImageResource(R.drawable.ic_checked)
                binding.tvXy.postDelayed({ pay() }, 200)
            }

        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: String, dto: VipDto) {
            val intent = Intent(context, OrderPlayActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("dto", GsonUtil.GsonString(dto))
            context.startActivity(intent)
        }
    }


    /**
     * If the extra is missing, the DTO is parsed from "{}", so the screen still opens with an
     * object built from an empty JSON object.
     */
    private val dto: VipDto by lazy {
        GsonUtil.GsonToBean(intent.getStringExtra("dto").toDefault("{}"), VipDto::class.java)
    }
    /**
     * The default "0" matches neither launch type checked in pay(), so in that case pay() sends no
     * request after the agreement check.
     */
    private val type: String by lazy {
        intent.getStringExtra("type").toDefault("0")
    }

    override fun initData() {
    }

    // "2" = WeChat, "3" = Alipay
    var mType: String = "3"

    override fun initView() {
        binding.setActivity(this)
        binding.payPrice.text = "￥" + dto.price
        binding.payDesc.text = dto.name
        binding.tvXy.setSpanVip()
        // The agreement state lives in layoutXy.isSelected, which pay() checks; each tap flips it
        // and swaps the icon to match.
        binding.layoutXy.setOnClickListener {
            binding.layoutXy.isSelected = !binding.layoutXy.isSelected
            if (binding.layoutXy.isSelected)
                binding.ivXy.setImageResource(R.mipmap.icon_select)
            else
                binding.ivXy.setImageResource(R.mipmap.icon_unselect)
        }
        // Only a value whose success is true closes the screen; a null value or false leaves it
        // open.
        PayRefreshData.instance.observeNoBack(this){
            if(it?.success.toDefault(false)){
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ObservableUtil timer registered under this activity's key.
        ObservableUtil.stopTimer("OrderPlayActivity")
    }

    /**
     * Only 2 and 3 change anything. For example, selectPlayType(2) sets mType to "2", checks
     * WeChat and unchecks Alipay; any other value leaves mType and both radios untouched.
     */
    fun selectPlayType(value: Int) {
        when (value) {
            2 -> {
                mType = value.toString()
                if (!binding.payRadioWeixin.isChecked) {
                    binding.payRadioWeixin.isChecked = true
                }
                binding.payRadioAlipay.isChecked = false
            }
            3 -> {
                mType = value.toString()
                if (!binding.payRadioAlipay.isChecked) {
                    binding.payRadioAlipay.isChecked = true
                }
                binding.payRadioWeixin.isChecked = false
            }
        }
    }


    fun pay() {
        if (binding.layoutXy.isSelected) {
            if (type == "OpenVip") {
                // On this path the order request always sends the fixed channel "8", and mType
                // only picks the FUPayType: "3" gives ALIPAYJL and any other value gives
                // WX_MINI_PROGRAM.
                if (AdConfigUtil.getConfigDto().isFuIou()) {
                    NetWorkApi.vipBuyFuyou(
                        this,
                        dto.id.toDefault(""),
                        "8"
                    ).subscribe({
                        if (mType == "3") {
                            FuYouPayUtil.pay(this, it.dataDto, FUPayType.ALIPAYJL)
                        } else {
                            FuYouPayUtil.pay(this, it.dataDto, FUPayType.WX_MINI_PROGRAM)
                        }
                    }, {
                        // A failed request only shows its message as a long toast, and the screen
                        // stays open.
                        ToastUtil.showLong(it.message)
                    })
                } else {
                    // Here mType goes to the server. For "3", the string form of dataDto goes to
                    // AliPayUtil; otherwise dataDto is written to JSON and read back as a
                    // WechatPayDto.
                    NetWorkApi.vipBuy(this, dto.id.toDefault(""), mType).subscribe({
                        if (mType == "3") {
                            AliPayUtil.startAliPay(this, it.dataDto.toString())
                        } else {
                            val dto: WechatPayDto = GsonUtil.GsonToBean(
                                GsonUtil.GsonString(it.dataDto),
                                WechatPayDto::class.java
                            )
                            WxPayUtil.startWechatPay(this, dto)
                        }
                    }, {
                        ToastUtil.showLong(it.message)
                    })
                }

            } else if (type == "VipRenew") {
                if (AdConfigUtil.getConfigDto().isFuIou()) {
                    NetWorkApi.vipRenewFY(
                        this,
                        dto.id.toDefault(""),
                        "8"
                    ).subscribe({
                        if (mType == "3") {
                            FuYouPayUtil.pay(this, it.dataDto, FUPayType.ALIPAYJL)
                        } else {
                            FuYouPayUtil.pay(this, it.dataDto, FUPayType.WX_MINI_PROGRAM)
                        }

                    }, {
                        ToastUtil.showLong(it.message)
                    })
                } else {
                    NetWorkApi.vipRenew(
                        this,
                        dto.id.toDefault(""),
                        mType
                    )
                        .subscribe({
                            if (mType == "3") {
                                AliPayUtil.startAliPay(this, it.dataDto.toString())
                            } else {
                                val dto: WechatPayDto = GsonUtil.GsonToBean(
                                    GsonUtil.GsonString(it.dataDto),
                                    WechatPayDto::class.java
                                )
                                WxPayUtil.startWechatPay(this, dto)
                            }
                        }, {
                            ToastUtil.showLong(it.message)
                        })
                }
            }

        } else {
            // Without the agreement accepted, no request is sent; the dialog's confirm callback
            // retries pay().
            mVerifyDialog.show()
        }
    }

}
