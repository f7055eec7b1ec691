/*
 * Holds the history list's SwipeRefreshLayout and XRecyclerView, found by id once; refresh
 * callbacks and adapters are set by code holding the binding.
 */
package com.valtavio.vphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtavio.vphone.R;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

/** Hand-written binding for layout/fragment_history (no variables). */
public class FragmentHistoryBinding extends HandWrittenBinding {
    @NonNull public final SwipeRefreshLayout swipeLayout;
    @NonNull public final XRecyclerView recyclerView;

    public FragmentHistoryBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
