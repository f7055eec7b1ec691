/*
 * Base for the help lists. A subclass supplies only titleOf, and this class inflates item_help for
 * every row. Binding sets the row's title and a fresh click listener that reports the row's
 * position and item, with tag 0, to whatever item callback is set at the time of the tap.
 */
package com.valtavio.vphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavio.vphone.R;
import com.zy.zms.common.xrecyclerview.RecyclerAdapter;

/**
 * A help list, one row each with the text that titleOf gives. A tap reports the row's item to the
 * item callback.
 */
public abstract class HelpRowAdapter<T> extends RecyclerAdapter<T, RecyclerView.ViewHolder> {

    public HelpRowAdapter(Context context) {
        super(context);
    }

    protected abstract String titleOf(T bean);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads from the list held by RecyclerAdapter, so position must be inside that list.
        T bean = data.get(position);
        ((ViewHolder) holder).titleView.setText(titleOf(bean));
        // The listener keeps the position and item from this bind, and the next bind of the same
        // holder replaces it.
        holder.itemView.setOnClickListener(v -> {
            // The callback is looked up on each tap, so one set after binding still applies; with
            // none, the tap does nothing.
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, bean, 0, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.help_title);
        }
    }
}
