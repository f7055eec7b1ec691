package com.zaldalor.mylibrary.util.fuyou

import android.app.Activity
import android.widget.Toast
import com.fuiou.pay.sdk.FUPayManager
import com.fuiou.pay.sdk.FUPayParamModel
import com.fuiou.pay.sdk.FUPayType
import com.tzh.mylibrary.util.pay.PayRefreshEvent
import com.valtavio.vphone.type.PayRefreshData

/**
 * Pays a server-prepared order through the Fuiou SDK on the channel [type], shows its outcome and
 * hands a success on to PayRefreshData.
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
            if (isSuccess) PayRefreshData.instance.postValue(PayRefreshEvent(true))
            if (!activity.isFinishing) {
                Toast.makeText(activity, if (isSuccess) "支付成功" else msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
