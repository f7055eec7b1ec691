/*
 * Finds the payment screen's ten views by id and, once given an OrderPlayActivity, turns taps into
 * calls on it. Each payment method has two tap targets, its row and its check box, which share one
 * listener, so tapping either picks the same type. setActivity rebuilds every listener on each
 * call and clears them all for null.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valtavio.vphone.BR;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.OrderPlayActivity;

/**
 * Hand-written binding for layout/activity_pay, shared by OrderPlayActivity and PayActivity.
 * Variable "activity": the WeChat and Alipay rows and radios call selectPlayType(2 / 3), the pay
 * button calls pay().
 */
public class ActivityPayBinding extends HandWrittenBinding {
    @NonNull public final TextView payDesc;
    @NonNull public final TextView payPrice;
    @NonNull public final RelativeLayout weixinpayLayout;
    @NonNull public final CheckBox payRadioWeixin;
    @NonNull public final RelativeLayout alipayLayout;
    @NonNull public final CheckBox payRadioAlipay;
    @NonNull public final LinearLayout layoutXy;
    @NonNull public final ImageView ivXy;
    @NonNull public final AppCompatTextView tvXy;
    @NonNull public final Button payBtn;
    /**
     * Read back by getActivity; the listeners hold the activity they were built with, not this
     * field.
     */
    @Nullable private OrderPlayActivity mActivity;

    public ActivityPayBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        payDesc = root.findViewById(R.id.pay_desc);
        payPrice = root.findViewById(R.id.pay_price);
        weixinpayLayout = root.findViewById(R.id.weixinpay_layout);
        payRadioWeixin = root.findViewById(R.id.pay_radio_weixin);
        alipayLayout = root.findViewById(R.id.alipay_layout);
        payRadioAlipay = root.findViewById(R.id.pay_radio_alipay);
        layoutXy = root.findViewById(R.id.layout_xy);
        ivXy = root.findViewById(R.id.iv_xy);
        tvXy = root.findViewById(R.id.tv_xy);
        payBtn = root.findViewById(R.id.pay_btn);
    }

    public void setActivity(@Nullable OrderPlayActivity activity) {
        mActivity = activity;
        // Reports the change for BR.activity through the base class before rewiring; the
        // find-password binding does not report its change.
        notifyPropertyChanged(BR.activity);
        // Two listener objects serve four views: tapping weixinpayLayout or payRadioWeixin calls
        // selectPlayType(2), and tapping either Alipay view calls selectPlayType(3).
        View.OnClickListener weixin = activity == null ? null : v -> activity.selectPlayType(2);
        View.OnClickListener alipay = activity == null ? null : v -> activity.selectPlayType(3);
        weixinpayLayout.setOnClickListener(weixin);
        payRadioWeixin.setOnClickListener(weixin);
        alipayLayout.setOnClickListener(alipay);
        payRadioAlipay.setOnClickListener(alipay);
        payBtn.setOnClickListener(activity == null ? null : v -> activity.pay());
    }

    @Nullable
    public OrderPlayActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only BR.activity is accepted; other ids return false, and a value that is not an
        // OrderPlayActivity throws ClassCastException.
        if (variableId != BR.activity) return false;
        setActivity((OrderPlayActivity) value);
        return true;
    }
}
