/*
 * Shows a grid of themes in which a tap marks one item and unmarks the one marked before it. The
 * marked index lives in mSelectedPos, which setData rebuilds from the items' isChecked flags and
 * the click handler then keeps in step with those flags. The RecyclerView given to the constructor
 * is searched for the old row's holder so its check mark can be hidden at once. It should be the
 * list this adapter feeds, because found holders are cast to this ViewHolder.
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
import com.valtavio.vphone.model.ThemeModel;
import com.zy.zms.common.imageloader.ILFactory;
import com.zy.zms.common.imageloader.ILoader;
import com.zy.zms.common.xrecyclerview.RecyclerAdapter;

import java.util.List;

public class CallThemeAdapter extends RecyclerAdapter<ThemeModel, RecyclerView.ViewHolder> {
    private RecyclerView mRv;
    /**
     * -1 means no item is marked.
     */
    private int mSelectedPos = -1;

    public CallThemeAdapter(Context context, RecyclerView rv) {
        super(context);
        mRv = rv;
    }


    @Override
    public void setData(List<ThemeModel> data) {
        // super.setData runs first so that data holds the new list before it is scanned.
        super.setData(data);

        // If several items are flagged, the last one wins. If none is flagged, mSelectedPos is -1.
        mSelectedPos = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked)
                mSelectedPos = i;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calltheme_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;

        ThemeModel bean = data.get(position);
        holder.callTitle.setText(bean.title);

        //选中标记
        holder.callCheckbox.setVisibility(bean.isChecked ? View.VISIBLE : View.GONE);

        holder.callBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The bind-time position is passed both as the index and as the third
                    // argument.
                    getRecItemClick().onItemClick(position, bean, position, holder);
                }

                ViewHolder previousHolder = (CallThemeAdapter.ViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                if (previousHolder != null) {
                    previousHolder.callCheckbox.setVisibility(View.GONE);
                } else if (mSelectedPos != -1) {
                    // An off-screen old row is queued for rebind. Its flag is cleared next, so by
                    // the time the rebind runs it draws the row unchecked.
                    notifyItemChanged(mSelectedPos);
                }
                if (mSelectedPos != -1)
                    data.get(mSelectedPos).isChecked = false;

                mSelectedPos = position;
                data.get(position).isChecked = true;
                // The new row's mark is shown directly on this holder rather than through a
                // rebind.
                holder.callCheckbox.setVisibility(View.VISIBLE);
            }
        });

        //load image
        ILoader.Options options = new ILoader.Options(R.drawable.svg_default_img, R.drawable.svg_default_img);
        options.scaleType(ImageView.ScaleType.FIT_CENTER);
        // Images come from the assets folder under img/, and the same default drawable is given
        // for both option slots.
        ILFactory.getLoader().loadAssets(holder.callImg, "img/" + bean.img, options);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView callImg, callCheckbox;
        TextView callTitle;
        RelativeLayout callBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            callBg = itemView.findViewById(R.id.call_bg);
            callImg = itemView.findViewById(R.id.call_img);
            callTitle = itemView.findViewById(R.id.call_title);
            callCheckbox = itemView.findViewById(R.id.call_checkbox);
        }
    }
}
