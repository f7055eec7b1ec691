package com.tzh.mylibrary.util.pay

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.valtavio.vphone.type.PayRefreshData

/**
 * Pays a server-signed Alipay order: PayTask blocks, so it runs on its own thread; a success goes
 * on to PayRefreshData, and the outcome is shown on the main thread. Without the Alipay app nothing
 * is paid (PayTask would turn to Alipay's web cashier on its hosts instead).
 */
object AliPayUtil {

    @JvmStatic
    fun startAliPay(activity: Activity, orderInfo: String) {
        try {
            activity.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(activity, "未安装支付宝，无法使用支付宝支付", Toast.LENGTH_SHORT).show()
            return
        }
        Thread {
            // resultStatus 9000 is a completed payment, 6001 one the user cancelled
            val status = PayTask(activity).payV2(orderInfo, true)?.get("resultStatus")
            if (status == "9000") PayRefreshData.instance.postValue(PayRefreshEvent(true))
            Handler(Looper.getMainLooper()).post {
                val msg = when (status) {
                    "9000" -> "支付成功"
                    "6001" -> "支付已取消"
                    else -> "支付失败"
                }
                if (!activity.isFinishing) Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }.start()
    }
}
