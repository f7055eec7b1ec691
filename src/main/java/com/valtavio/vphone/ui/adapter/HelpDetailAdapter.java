package com.valtavio.vphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.HelpDetailModel;
import com.zy.zms.common.xrecyclerview.RecyclerAdapter;

/**
 * Help articles of one category, one row each with its title. A tap reports the article to the
 * item callback.
 */
public class HelpDetailAdapter extends RecyclerAdapter<HelpDetailModel.DataBean, RecyclerView.ViewHolder> {

    public HelpDetailAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HelpDetailModel.DataBean bean = data.get(position);
        ((ViewHolder) holder).titleView.setText(bean.getArticle_title());
        holder.itemView.setOnClickListener(v -> {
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
