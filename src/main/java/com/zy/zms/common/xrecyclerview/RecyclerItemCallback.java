package com.zy.zms.common.xrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told of a tap on an item of a RecyclerAdapter: its position, model, the adapter's action tag
 * and the view holder.
 */
public abstract class RecyclerItemCallback<T, F extends RecyclerView.ViewHolder> {
    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
