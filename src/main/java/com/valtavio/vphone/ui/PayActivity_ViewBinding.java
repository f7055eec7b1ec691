/*
 * Butter Knife binder for PayActivity: it finds the two payment-method rows, their check boxes,
 * the loading overlay and its indicator, the pay button, and the price and description text views,
 * and stores each in the matching activity field. unbind nulls them so the activity no longer
 * holds the views.
 */
package com.valtavio.vphone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavio.vphone.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  public PayActivity_ViewBinding(PayActivity target) {
    // With no explicit root, lookups run against the window's decor view, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view's
    // class does not match the requested type.
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    target.weixinpayLayout = Utils.findRequiredViewAsType(source, R.id.weixinpay_layout, "field 'weixinpayLayout'", RelativeLayout.class);
    target.pay_radio_alipay = Utils.findRequiredViewAsType(source, R.id.pay_radio_alipay, "field 'pay_radio_alipay'", CheckBox.class);
    target.pay_radio_weixin = Utils.findRequiredViewAsType(source, R.id.pay_radio_weixin, "field 'pay_radio_weixin'", CheckBox.class);
    target.pay_loading = Utils.findRequiredViewAsType(source, R.id.pay_loading, "field 'pay_loading'", FrameLayout.class);
    target.pay_avi_view = Utils.findRequiredViewAsType(source, R.id.pay_avi_view, "field 'pay_avi_view'", AVLoadingIndicatorView.class);
    target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", Button.class);
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    target.pay_desc = Utils.findRequiredViewAsType(source, R.id.pay_desc, "field 'pay_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws rather than silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipayLayout = null;
    target.weixinpayLayout = null;
    target.pay_radio_alipay = null;
    target.pay_radio_weixin = null;
    target.pay_loading = null;
    target.pay_avi_view = null;
    target.pay_btn = null;
    target.pay_price = null;
    target.pay_desc = null;
  }
}
