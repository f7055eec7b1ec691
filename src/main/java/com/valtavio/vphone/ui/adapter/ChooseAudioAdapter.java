/*
 * Lists audio files and ringtones so one can be picked, with a check icon on the picked row. Each
 * row holds two layouts. Items whose fileId is "-1" show the ring layout with only a name, and all
 * others show the audio layout with a title, size and duration. Selection state lives both in each
 * item's selected flag and in mSelectedPos, which setData rebuilds from the flags and the click
 * handler moves. A click first clears the old row, either on screen or through a rebind, then
 * marks the new one, and only then reports to the item-click listener with action code 1.
 */
package com.valtavio.vphone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.AudioInfo;
import com.valtavio.vphone.util.Utils;
import com.zy.zms.common.xrecyclerview.RecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChooseAudioAdapter extends RecyclerAdapter<AudioInfo, RecyclerView.ViewHolder> {
    /**
     * Index of the selected item in data, or -1 when none is selected.
     */
    private int mSelectedPos = -1;
    /**
     * The list searched for the previously selected row's holder. Its holders are cast to this
     * ViewHolder.
     */
    private RecyclerView mRv;

    public ChooseAudioAdapter(Context context, RecyclerView rv) {
        super(context);
        mRv = rv;
    }


    @Override
    public void setData(List<AudioInfo> data) {
        // super.setData runs first so that the scan below walks the new list.
        super.setData(data);

        // If several items are selected, the last one wins. If none is selected, mSelectedPos is
        // -1.
        mSelectedPos = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected())
                mSelectedPos = i;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class. onCreateViewHolder ignores the type and inflates item_audio
        // for every row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;

        AudioInfo bean = data.get(position);
        // A null or empty title falls back to the file name.
        holder.audioName.setText(TextUtils.isEmpty(bean.getTitle()) ? bean.fileName : bean.getTitle());
        holder.audioSize.setText(Utils.sizeToString(bean.fileSize));

        // The duration is in milliseconds, so 65000 becomes 65 seconds. When it is 0 or less,
        // audioTime is left empty.
        if (bean.getDuration() > 0) {
            holder.audioTime.setText(Utils.secondToStr(bean.getDuration() / 1000));
        } else {
            holder.audioTime.setText("");
        }

        //铃声
        if (bean.fileId !=null && bean.fileId.equals("-1")) {
            holder.ringLayout.setVisibility(View.VISIBLE);
            holder.audioLayout.setVisibility(View.GONE);
            holder.ringName.setText(bean.fileName);
            // Only the visible layout's check is reset from the item's flag on each bind, so a
            // recycled holder does not carry the last row's mark into view.
            holder.ringCheck.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
        } else {
            holder.ringLayout.setVisibility(View.GONE);
            holder.audioLayout.setVisibility(View.VISIBLE);
            holder.audioCheck.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
        }

        holder.audioBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedPos != -1) {
                    // If the previous row is on screen, its checks are hidden in place. If
                    // not, it is rebound from its flag, which is cleared below before the queued
                    // rebind runs.
                    ViewHolder previousHolder = (ViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                    if (previousHolder != null) {
                        previousHolder.audioCheck.setVisibility(View.GONE);
                        previousHolder.ringCheck.setVisibility(View.GONE);
                    } else {
                        notifyItemChanged(mSelectedPos);
                    }
                }
                if (mSelectedPos != -1)
                    data.get(mSelectedPos).setSelected(false);

                mSelectedPos = position;
                data.get(position).setSelected(true);
                // Both check icons are shown because only one of the two layouts is visible for
                // any row.
                holder.audioCheck.setVisibility(View.VISIBLE);
                holder.ringCheck.setVisibility(View.VISIBLE);

                // The listener runs after the flags change, so it already sees the new item as
                // selected.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, 1, holder);
                }
            }
        });
    }

    /**
     * Formats milliseconds since the epoch as yyyy-MM-dd HH:mm:ss in the default time zone, with a
     * fresh formatter on every call.
     */
    public static String getStringDate(Long currentDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentDate);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout audioBg;
        LinearLayout ringLayout;
        RelativeLayout audioLayout;
        ImageView audioImg, audioCheck, ringCheck;
        TextView audioName, audioTime, audioSize, ringName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            audioBg = itemView.findViewById(R.id.audio_bg);
            audioImg = itemView.findViewById(R.id.audio_img);
            audioName = itemView.findViewById(R.id.audio_name);
            audioTime = itemView.findViewById(R.id.audio_time);
            audioSize = itemView.findViewById(R.id.audio_size);
            ringName = itemView.findViewById(R.id.ring_name);
            audioCheck = itemView.findViewById(R.id.audio_check);
            ringCheck = itemView.findViewById(R.id.ring_check);
            audioLayout = itemView.findViewById(R.id.audio_layout);
            ringLayout = itemView.findViewById(R.id.ring_layout);
        }
    }
}
