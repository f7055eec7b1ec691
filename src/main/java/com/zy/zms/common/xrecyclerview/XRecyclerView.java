/*
 * Wraps the caller's adapter in a ConcatAdapter followed by a one-slot footer adapter, and drives
 * paging from scroll events. Each downward scroll runs checkLoadMore. Once the last content item
 * is visible and currentPage is below totalPage, it sets loadingMore, posts the footer to appear
 * and asks the listener for page currentPage + 1. The caller must answer with setPage, which
 * stores the page numbers, clears loadingMore and hides the footer; until then no further page is
 * asked for. onRefresh resets to page 1 in the same way before calling the listener.
 */
package com.zy.zms.common.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.zms.common.R;

/**
 * RecyclerView with paging: onRefresh starts again at page 1, scrolling to the last item asks
 * for the next page while setPage says there is one, with the load-more footer shown meanwhile.
 */
public class XRecyclerView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    private OnRefreshAndLoadMoreListener listener;
    private boolean refreshEnabled = true;
    /**
     * True from a load-more request until setPage or onRefresh, so further scrolls during the load
     * ask for nothing.
     */
    private boolean loadingMore;
    private int currentPage = 1;
    /**
     * With both pages at 1, nothing loads more until setPage reports a larger total.
     */
    private int totalPage = 1;
    /**
     * The caller's adapter, kept apart so item counts and positions leave out the footer.
     */
    private Adapter<?> contentAdapter;
    private final FooterAdapter footer = new FooterAdapter();

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the list's end; upward scrolls and the dy of 0
                // reported after a layout never ask for a page.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        final GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        // the footer takes a whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Content positions take one span, and any position past the content count is the
                // footer, which spans the row. For example, with 10 items and 3 spans, position 10
                // gets span 3.
                return contentAdapter != null && position >= contentAdapter.getItemCount()
                        ? manager.getSpanCount() : 1;
            }
        });
        setLayoutManager(manager);
        return this;
    }

    /** Shows the adapter's items followed by the load-more footer. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        contentAdapter = adapter;
        // Isolated view types keep the footer's view type from clashing with the content adapter's
        // types inside the ConcatAdapter.
        super.setAdapter(adapter == null ? null
                : new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
                adapter, footer));
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Uses the library's footer (a spinner and a line of text) while a page loads. */
    public void useDefLoadMoreView() {
        footer.layoutId = R.layout.x_view_footer_load_more_simple;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /** Reloads from page 1 through the listener (while refreshing is enabled). */
    public void onRefresh() {
        if (refreshEnabled && listener != null) {
            // A refresh drops any pending load of more: clearing loadingMore makes the posted
            // footer task do nothing, and the footer hides.
            currentPage = 1;
            loadingMore = false;
            footer.show(false);
            listener.onRefresh();
        }
    }

    /** The page just shown and how many pages there are; ends a load of more. */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        footer.show(false);
    }

    private void checkLoadMore() {
        // Only LinearLayoutManager and its subclass GridLayoutManager can report the last visible
        // position, so other managers never page.
        if (listener == null || loadingMore || currentPage >= totalPage || contentAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Fires once the last content item is on screen: with 20 items, a last visible position of
        // 19 asks for the next page.
        if (last >= contentAdapter.getItemCount() - 1) {
            loadingMore = true;
            // not inside the scroll callback: the adapter may not change there
            post(() -> {
                // If setPage or onRefresh arrives before this task runs, loadingMore is already
                // false and the footer stays hidden.
                if (loadingMore) {
                    footer.show(true);
                }
            });
            // The listener is called right away inside the scroll callback; loadingMore is already
            // set, so no second request goes out until setPage.
            listener.onLoadMore(currentPage + 1);
        }
    }

    private static class FooterAdapter extends Adapter<ViewHolder> {
        int layoutId;
        private boolean shown;

        void show(boolean show) {
            // The footer stays hidden until useDefLoadMoreView sets a layout. An unchanged state
            // sends no notification, which keeps the insert and remove calls in step with
            // getItemCount.
            if (layoutId == 0 || show == shown) {
                return;
            }
            shown = show;
            if (show) {
                // The footer's only position is 0 in its own adapter; ConcatAdapter shifts it
                // after the content items.
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated layout needs a TextView with id tv_msg for the cast and setText that
            // follow.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            ((TextView) view.findViewById(R.id.tv_msg)).setText("加载中...");
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Either 0 or 1 item, matching the notifications sent by show.
            return shown ? 1 : 0;
        }
    }
}
