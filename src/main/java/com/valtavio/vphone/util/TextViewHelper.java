/*
 * Prefixes name with two spaces and, for type "1" or "2", places an image span over the first
 * space. The icon then sits before the name with one space between them; any other type returns
 * the plain text.
 */
package com.valtavio.vphone.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.valtavio.vphone.R;

public class TextViewHelper {

    public static SpannableString setLeftImage(Context context, String type, String name) {
        SpannableString ss = new SpannableString("  " + name);
        Drawable drawable = null;
        if ("1".equals(type)) {
            drawable = context.getResources().getDrawable(R.drawable.svg_taobao);
        } else if ("2".equals(type)) {
            drawable = context.getResources().getDrawable(R.drawable.svg_tmall);
        } else if ("2".equals(type)) {

        } else if ("3".equals(type)) {

        }
        if (drawable != null) {
            // The span's bounds decide the drawn size, so the bounds are set to the drawable's
            // intrinsic width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ss.setSpan(new MyImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
