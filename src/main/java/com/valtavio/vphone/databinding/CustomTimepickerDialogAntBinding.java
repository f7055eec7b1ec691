/*
 * Shows or hides four views of the time-picker dialog from four boolean flags, applying each
 * change at once instead of waiting for a frame. Every setter stores its flag, marks the binding
 * dirty, reports the change and runs executeBindings. executeBindings sets VISIBLE for true and
 * GONE for false, then clears the dirty mark.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.BR;
import com.valtavio.vphone.R;

/**
 * Hand-written binding for layout/custom_timepicker_dialog_ant: the variables isTitleShow,
 * isSubTitleShow, isConfirmBtShow and isCancleBtShow show their view (hidden while false).
 */
public class CustomTimepickerDialogAntBinding extends HandWrittenBinding {
    @NonNull public final LinearLayout llRootAntDialog;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvSubTitle;
    @NonNull public final TimePicker timePickerCustomTimePickerDialog;
    @NonNull public final TextView tvCancleBT;
    @NonNull public final TextView tvConfirmBT;
    private boolean mIsTitleShow, mIsSubTitleShow, mIsConfirmBtShow, mIsCancleBtShow;
    /**
     * Starts true so that the constructor's executeBindings applies the all-false flags, hiding
     * the title, subtitle and both buttons until a setter turns them on.
     */
    private boolean mDirty = true;

    public CustomTimepickerDialogAntBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        llRootAntDialog = root.findViewById(R.id.ll_root_antDialog);
        tvTitle = root.findViewById(R.id.tv_title);
        tvSubTitle = root.findViewById(R.id.tv_subTitle);
        timePickerCustomTimePickerDialog = root.findViewById(R.id.timePicker_customTimePickerDialog);
        tvCancleBT = root.findViewById(R.id.tv_cancleBT);
        tvConfirmBT = root.findViewById(R.id.tv_confirmBT);
        executeBindings();
    }

    public void setIsTitleShow(boolean show) {
        mIsTitleShow = show;
        changed(BR.isTitleShow);
    }

    public void setIsSubTitleShow(boolean show) {
        mIsSubTitleShow = show;
        changed(BR.isSubTitleShow);
    }

    public void setIsConfirmBtShow(boolean show) {
        mIsConfirmBtShow = show;
        changed(BR.isConfirmBtShow);
    }

    public void setIsCancleBtShow(boolean show) {
        mIsCancleBtShow = show;
        changed(BR.isCancleBtShow);
    }

    private void changed(int br) {
        mDirty = true;
        notifyPropertyChanged(br);
        // the dialog's view may not be attached yet: apply at once
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // Skips work when nothing changed since the last apply; every path that sets a flag also
        // sets mDirty, so no change is lost.
        if (!mDirty) return;
        mDirty = false;
        tvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        tvSubTitle.setVisibility(mIsSubTitleShow ? View.VISIBLE : View.GONE);
        tvConfirmBT.setVisibility(mIsConfirmBtShow ? View.VISIBLE : View.GONE);
        tvCancleBT.setVisibility(mIsCancleBtShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Boolean.TRUE.equals maps null and any non-Boolean value to false, so
        // setVariable(BR.isTitleShow, null) hides the title instead of throwing. Unknown ids leave
        // every flag untouched and return false.
        boolean show = Boolean.TRUE.equals(value);
        if (variableId == BR.isTitleShow) setIsTitleShow(show);
        else if (variableId == BR.isSubTitleShow) setIsSubTitleShow(show);
        else if (variableId == BR.isConfirmBtShow) setIsConfirmBtShow(show);
        else if (variableId == BR.isCancleBtShow) setIsCancleBtShow(show);
        else return false;
        return true;
    }

    /**
     * Forces a full reapply of all four flags even when none changed.
     */
    @Override public void invalidateAll() { mDirty = true; executeBindings(); }
    /**
     * True only between a change and its apply; because each setter applies at once, it is false
     * after any setter returns.
     */
    @Override public boolean hasPendingBindings() { return mDirty; }
}
