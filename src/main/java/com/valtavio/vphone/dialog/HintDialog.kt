package com.valtavio.vphone.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.valtavio.vphone.R

/**
 * Asks before a permission request: the reason, a confirm and a cancel button. Either button
 * closes the dialog and tells the listener.
 */
class HintDialog(context: Context, private val listener: HintDialogListener) : Dialog(context) {

    interface HintDialogListener {
        fun ok()
        fun cancel()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_hint)
        findViewById<TextView>(R.id.hint_ok).setOnClickListener {
            dismiss()
            listener.ok()
        }
        findViewById<TextView>(R.id.hint_cancel).setOnClickListener {
            dismiss()
            listener.cancel()
        }
    }

    fun show(content: String, okText: String, cancelText: String) {
        findViewById<TextView>(R.id.hint_content).text = content
        findViewById<TextView>(R.id.hint_ok).text = okText
        findViewById<TextView>(R.id.hint_cancel).text = cancelText
        show()
    }
}
