package com.valtavio.vphone.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import com.valtavio.vphone.R
import com.valtavio.vphone.network.HttpHelper
import com.valtavio.vphone.util.ToastUtil
import com.zy.zms.common.imageloader.ILFactory

/**
 * 图形验证码: shows the server's captcha image for a phone number; OK hands the typed text to
 * [CodeListener.getCaptcha], and `sms/send` checks it.
 */
class CaptchaDialog(context: Context, private val listener: CodeListener) : Dialog(context) {

    interface CodeListener {
        fun getCaptcha(captcha: String)
    }

    private val image: ImageView
    private val input: EditText

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_captcha)
        image = findViewById(R.id.captcha_img)
        input = findViewById(R.id.captcha_input)
        findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.ok).setOnClickListener {
            val captcha = input.text.toString().trim()
            if (captcha.isEmpty()) {
                ToastUtil.show("请输入图形验证码")
            } else {
                dismiss()
                listener.getCaptcha(captcha)
            }
        }
    }

    /** Loads a new captcha for [phone] and shows the dialog with an empty input. */
    fun show(phone: String) {
        val server = System.getProperty("vphone.server") ?: HttpHelper.BASE_URL
        val url = "${server.trimEnd('/')}/captcha?mobile=${Uri.encode(phone)}"
        input.setText("")
        ILFactory.getLoader().loadTopCorner(url, image, 0, null)
        show()
    }
}
