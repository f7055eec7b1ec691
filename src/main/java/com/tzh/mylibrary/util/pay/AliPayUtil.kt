package com.tzh.mylibrary.util.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alipay.sdk.app.PayTask

/**
 * Pays a server-signed Alipay order: PayTask blocks, so it runs on its own thread, and the
 * outcome is shown on the main thread.
 */
object AliPayUtil {

    @JvmStatic
    fun startAliPay(activity: Activity, orderInfo: String) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            Handler(Looper.getMainLooper()).post {
                // resultStatus 9000 is a completed payment, 6001 one the user cancelled
                val msg = when (result?.get("resultStatus")) {
                    "9000" -> "支付成功"
                    "6001" -> "支付已取消"
                    else -> "支付失败"
                }
                if (!activity.isFinishing) Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }.start()
    }
}
