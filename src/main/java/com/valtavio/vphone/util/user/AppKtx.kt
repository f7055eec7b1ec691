/*
 * Extension helpers for strings and text views. Two of them look up a resource by name and decode
 * it as a bitmap from the drawable or mipmap type, falling back to ic_launcher. One builds a
 * consent line whose agreement link opens a web page, one takes a name's first character, and one
 * strikes text through. They share no state.
 */
package com.valtavio.vphone.util.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.valtavio.vphone.R
import com.valtavio.vphone.WebActivity
import com.tzh.mylibrary.util.general.SpanUtils

/**
 * 资源文件转bitmap
 */
fun String.getBitmapByIdDrawable(context: Context): Bitmap {
    val resource = context.resources
    // The declared non-null Bitmap type adds a null check on the decode result, which is how a
    // failed decode lands in the catch branch.
    val bitmap: Bitmap = try {
        val resourceId: Int = resource.getIdentifier(
            this,
            "drawable",
            context.packageName
        )
        BitmapFactory.decodeResource(resource, resourceId)
    } catch (e: Exception) {
        // If the lookup or decode throws, or finds no bitmap (no such name, or a vector), the
        // ic_launcher drawable is decoded instead.
        val resourceId: Int = resource.getIdentifier(
            "ic_launcher",
            "drawable",
            context.packageName
        )
        BitmapFactory.decodeResource(resource, resourceId)
    }
    return bitmap
}

/**
 * 资源文件转bitmap
 */
fun String.getBitmapByIdMipmap(context: Context): Bitmap {
    val resource = context.resources
    val bitmap: Bitmap = try {
        // This is the same lookup as the drawable version, but only names under the mipmap type
        // resolve.
        val resourceId: Int = resource.getIdentifier(
            this,
            "mipmap",
            context.packageName
        )
        BitmapFactory.decodeResource(resource, resourceId)
    } catch (e: Exception) {
        // If the lookup or decode throws, or finds no bitmap, the ic_launcher mipmap is decoded
        // instead.
        val resourceId: Int = resource.getIdentifier(
            "ic_launcher",
            "mipmap",
            context.packageName
        )
        BitmapFactory.decodeResource(resource, resourceId)
    }
    return bitmap
}

fun AppCompatTextView.setSpanVip() {
    SpanUtils.with(this)
        .append("已阅读并同意 ")
        .append("《会员协议》")
        .setClickSpan(object : ClickableSpan() {
            // A click opens WebActivity on the member agreement page, titled with the link's own
            // wording.
            override fun onClick(widget: View) {
                WebActivity.start(
                    widget.context,
                    CommonParameter.VIP_Url,
                    "会员协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                // This context is the text view's own, so the color resolves against that view.
                // Turning the underline off leaves the color as the only mark of the link.
                ds.color = ContextCompat.getColor(context, R.color.color_38b1dc)
                ds.isUnderlineText = false
            }
        })
        .create()
}

fun String.getSurname(): String {
    // Takes the first UTF-16 char, so "张三" gives "张"; an empty string gives the fixed character
    // "名".
    return if (this.isNotEmpty())
        this.substring(0, 1)
    else "名"
}

fun AppCompatTextView.setDelete() {
    this.paint.apply {
        // The OR keeps flags already on the paint, so a second call changes nothing.
        flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
