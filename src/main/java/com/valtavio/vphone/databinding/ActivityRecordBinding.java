/*
 * Holds the record list screen's nav bar, SwipeRefreshLayout and XRecyclerView, found by id once;
 * it sets no listeners, adapters or values.
 */
package com.valtavio.vphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

/** Hand-written binding for layout/activity_record (no variables). */
public class ActivityRecordBinding extends HandWrittenBinding {
    @NonNull public final ZNavBar navbar;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final XRecyclerView recyclerView;

    /**
     * The three lookups rely on the ids existing in layout/activity_record; a missing id leaves
     * its field null.
     */
    public ActivityRecordBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        navbar = root.findViewById(R.id.navbar);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
