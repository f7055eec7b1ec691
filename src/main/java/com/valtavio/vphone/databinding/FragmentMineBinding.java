/*
 * Finds four views of the profile screen and wires eight rows to MineFragment methods once, in the
 * constructor. Each listener reads mFragment at tap time, so setFragment can swap or clear the
 * fragment without rewiring. A tap before any fragment is set, or after it is cleared, is ignored.
 */
package com.valtavio.vphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtavio.vphone.BR;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.fragment.MineFragment;

/**
 * Hand-written binding for layout/fragment_mine: variable "fragment", whose public methods the
 * rows call on a tap.
 */
public class FragmentMineBinding extends HandWrittenBinding {
    @NonNull public final LinearLayout userinfoLayout;
    @NonNull public final LinearLayout loginLayout;
    @NonNull public final TextView userName;
    @NonNull public final TextView userTime;
    /**
     * Read by every row listener on each tap; null makes all eight rows inert.
     */
    @Nullable private MineFragment mFragment;

    public FragmentMineBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        userinfoLayout = root.findViewById(R.id.userinfo_layout);
        loginLayout = root.findViewById(R.id.login_layout);
        userName = root.findViewById(R.id.user_name);
        userTime = root.findViewById(R.id.user_time);
        // Wired here rather than in setFragment, unlike the login and register bindings, which
        // capture their fragment when it is set.
        root.findViewById(R.id.login_btn).setOnClickListener(v -> { if (mFragment != null) mFragment.login(); });
        root.findViewById(R.id.mine_syjc).setOnClickListener(v -> { if (mFragment != null) mFragment.tutorials(); });
        root.findViewById(R.id.mine_ggmm).setOnClickListener(v -> { if (mFragment != null) mFragment.changePassword(); });
        root.findViewById(R.id.mine_llkf).setOnClickListener(v -> { if (mFragment != null) mFragment.keFu(); });
        root.findViewById(R.id.mine_gywm).setOnClickListener(v -> { if (mFragment != null) mFragment.about(); });
        root.findViewById(R.id.mine_fx).setOnClickListener(v -> { if (mFragment != null) mFragment.share(); });
        root.findViewById(R.id.mine_yjfk).setOnClickListener(v -> { if (mFragment != null) mFragment.feedBack(); });
        root.findViewById(R.id.mine_yszc).setOnClickListener(v -> { if (mFragment != null) mFragment.privacyPolicy(); });
    }

    public void setFragment(@Nullable MineFragment fragment) {
        mFragment = fragment;
        // Only stores the fragment and reports the change; no listener is touched, because they
        // already read mFragment.
        notifyPropertyChanged(BR.fragment);
    }

    @Nullable
    public MineFragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for any id but BR.fragment; a value of another type throws
        // ClassCastException.
        if (variableId != BR.fragment) return false;
        setFragment((MineFragment) value);
        return true;
    }
}
