/*
 * Binds one VIP price item: setting the variable dto writes the item's name, price and original
 * price into three TextViews at once, with no deferred binding pass. The original price is drawn
 * struck through from construction. A null dto, or a null price, clears the matching text.
 */
package com.valtavio.vphone.databinding;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.BR;
import com.valtavio.vphone.R;
import com.valtavio.vphone.dto.user.VipDto;

/** Hand-written binding for layout/item_vip: variable "dto" shows a VIP item's name and prices. */
public class ItemVipBinding extends HandWrittenBinding {
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvPrice;
    @NonNull public final TextView tvOriginalPrice;
    @Nullable private VipDto mDto;

    public ItemVipBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tvName = root.findViewById(R.id.tv_name);
        tvPrice = root.findViewById(R.id.tv_price);
        tvOriginalPrice = root.findViewById(R.id.tv_original_price);
        // ORs in the strike-through flag so the paint keeps the flags it already has, such as
        // anti-aliasing; the flag is set once and stays for every item this binding shows.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Stores the item, notifies observers of BR.dto, and then rebinds right away, so the views
     * match the new dto as soon as this returns.
     */
    public void setDto(@Nullable VipDto dto) {
        mDto = dto;
        notifyPropertyChanged(BR.dto);
        executeBindings();
    }

    @Nullable
    public VipDto getDto() {
        return mDto;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any other variable id is refused with false, so the caller knows this binding does not
        // handle it; a non-VipDto value for BR.dto would fail on the cast.
        if (variableId != BR.dto) return false;
        setDto((VipDto) value);
        return true;
    }

    @Override
    protected void executeBindings() {
        VipDto dto = mDto;
        tvName.setText(dto == null ? null : dto.getName());
        // A price of "30" shows as "￥30"; a null price sets null text, which clears the view
        // rather than showing "￥null".
        tvPrice.setText(dto == null || dto.getPrice() == null ? null : "￥" + dto.getPrice());
        tvOriginalPrice.setText(dto == null || dto.getOriginal_price() == null ? null : "￥" + dto.getOriginal_price());
    }

    /**
     * Rebinds synchronously from the stored dto, because this binding keeps no dirty flags to
     * schedule a later pass.
     */
    @Override public void invalidateAll() { executeBindings(); }
}
