package com.zaldalor.mylibrary.util.fuyou

import android.app.Activity
import android.widget.Toast
import com.fuiou.pay.sdk.FUPayManager
import com.fuiou.pay.sdk.FUPayParamModel
import com.fuiou.pay.sdk.FUPayType

/**
 * Pays a server-prepared order through the Fuiou SDK on the channel [type], and shows its outcome.
 */
object FuYouPayUtil {

    @JvmStatic
    fun pay(activity: Activity, dto: FYPayDto, type: FUPayType) {
        val model = FUPayParamModel()
        model.mchntCd = dto.mchnt_cd
        model.orderId = dto.order_id
        model.orderDate = dto.order_date
        model.orderAmt = dto.order_amt
        model.orderToken = dto.order_token
        FUPayManager.getInstance().pay(activity, model, type) { isSuccess, msg ->
            if (!activity.isFinishing) {
                Toast.makeText(activity, if (isSuccess) "支付成功" else msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
