/*
 * Shows call and message records as list rows, each with a name, a number, a trigger time, a type
 * icon and a state icon with text. Rows are bound from the inherited data list. Three click
 * targets report to the inherited item-click listener with an action code: 1 for the row, 2 for
 * delete and 3 for edit. Delete is the only action handled here: it takes the row out of data and
 * notifies the view before the listener hears of it, so the listener sees a list that already
 * lacks that row.
 */
package com.valtavio.vphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.dao.CallRecordBean;
import com.zy.zms.common.xrecyclerview.RecyclerAdapter;

import java.text.SimpleDateFormat;

public class CallRecordAdapter extends RecyclerAdapter<CallRecordBean, RecyclerView.ViewHolder> {
    public CallRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView, not this call, adds the row to its
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        CallRecordBean bean = data.get(position);
        holder.recordName.setText(bean.name);
        holder.recordPhone.setText(bean.number);
        // The trigger time is turned into a Long and formatted as milliseconds since the epoch,
        // giving text like yyyy-MM-dd HH:mm:ss.
        holder.recordTime.setText(getStringDate(Long.valueOf(bean.triggertime)));
        // An isMessage of 1 picks the SMS icon, and any other value, 0 included, picks the phone
        // icon.
        holder.recordImg.setImageDrawable(getDrawable(bean.isMessage == 1 ? R.drawable.svg_sms : R.drawable.svg_phone));
        // A state of 1 counts as done for both the icon and the text below, and any other value
        // counts as waiting.
        holder.recordState.setImageDrawable(getDrawable(bean.state == 1 ? R.drawable.svg_done : R.drawable.svg_wait));
        holder.recordStateTxt.setText(bean.state == 1 ? "完成" : "等待中");
        holder.recordDel.setVisibility(bean.state == 1 ? View.VISIBLE : View.GONE);//等待中不可删除

        holder.recordBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(holder.getAdapterPosition(), bean, 1, holder);
                }
            }
        });

        holder.recordDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // the bound position goes stale once earlier rows are removed
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The item leaves data before notifyItemRemoved, so the adapter's count
                    // already matches when the RecyclerView reacts. The listener then gets the
                    // index the row had and the removed bean.
                    data.remove(pos);
                    notifyItemRemoved(pos);
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(pos, bean, 2, holder);
                    }
                } catch (Exception e) {
                    // An exception from the removal or the listener is only printed, so the tap
                    // ends there without crashing the list.
                    e.printStackTrace();
                }
            }
        });

        holder.recordEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(holder.getAdapterPosition(), bean, 3, holder);
                }
            }
        });
    }

    /**
     * SimpleDateFormat reads the Long as milliseconds since the epoch and formats it in the
     * default time zone. A new formatter is built on every call.
     */
    public static String getStringDate(Long currentDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentDate);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout recordBg, recordDel, recordEdit;
        ImageView recordImg, recordState;
        TextView recordName, recordPhone, recordTime, recordStateTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recordBg = itemView.findViewById(R.id.record_bg);
            recordImg = itemView.findViewById(R.id.record_img);
            recordName = itemView.findViewById(R.id.record_name);
            recordPhone = itemView.findViewById(R.id.record_phone);
            recordTime = itemView.findViewById(R.id.record_time);
            recordState = itemView.findViewById(R.id.record_state);
            recordStateTxt = itemView.findViewById(R.id.record_state_txt);
            recordDel = itemView.findViewById(R.id.record_del);
            recordEdit = itemView.findViewById(R.id.record_edit);
        }
    }
}
