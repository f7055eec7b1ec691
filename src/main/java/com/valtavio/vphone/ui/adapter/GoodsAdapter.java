/*
 * Shows goods in a grid with a title, coupon price, original price, monthly sales, coupon amount
 * and a cover image with rounded top corners. A tap on a row goes to the inherited item-click
 * listener, with the bind-time position given as both the index and the third argument.
 * handleSales shortens sales counts above 10000 to units of ten thousand with one decimal place.
 */
package com.valtavio.vphone.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.model.GoodsModel;
import com.valtavio.vphone.util.TextViewHelper;
import com.zy.zms.common.imageloader.ILFactory;
import com.zy.zms.common.utils.DisplayUtils;
import com.zy.zms.common.xrecyclerview.RecyclerAdapter;

import java.math.BigDecimal;

public class GoodsAdapter extends RecyclerAdapter<GoodsModel.DataBean, RecyclerView.ViewHolder> {
    public GoodsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;

        GoodsModel.DataBean bean = data.get(position);

        // The title is built as a SpannableString by TextViewHelper.setLeftImage from the goods
        // name.
        SpannableString title = TextViewHelper.setLeftImage(context, "1", bean.getGdsNm());
        holder.titleView.setText(title);

        // Both prices are shown as given, with a ￥ prefix and no rounding here.
        holder.priceView.setText("￥ " + bean.getCouponPrice());
        holder.oriPriceView.setText("￥ " + bean.getGdsPrice());
        //月销量
        holder.saleVolumeView.setText("月销量" + handleSales(bean.getGdsSales()));

        //优惠券
        holder.couponView.setText(bean.getCouponAmount() + "元券");


        holder.goodBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, position, holder);
                }
            }
        });

        //load image
        ILFactory.getLoader().loadTopCorner(bean.getGdsImg(), holder.goodImg, DisplayUtils.dp2px(8), null);
    }

    /**
     * Above 10000, the count is divided by 10000 and rounded half up to one decimal place. For
     * example, 12345 becomes 1.2345 and shows as 1.2万, and 15650 becomes 1.565 and shows as 1.6万.
     * A count of exactly 10000, or anything smaller including negatives, is printed as it is. A
     * long divided by 10000 always ends in a finite decimal, so BigDecimal.divide without a scale
     * does not throw here.
     */
    private String handleSales(final long num) {
        if (num > 10000) {
            BigDecimal decimal = new BigDecimal(num).divide(new BigDecimal(10000));
            return decimal.setScale(1, BigDecimal.ROUND_HALF_UP) + "万";
        } else {
            return num + "";
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImg;
        TextView titleView, priceView, oriPriceView, saleVolumeView, couponView;
        LinearLayout goodBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodBg = itemView.findViewById(R.id.good_bg);
            goodImg = itemView.findViewById(R.id.good_img);
            titleView = itemView.findViewById(R.id.good_title);
            priceView = itemView.findViewById(R.id.good_price);
            oriPriceView = itemView.findViewById(R.id.good_ori_price);
            saleVolumeView = itemView.findViewById(R.id.good_sale_volume);
            couponView = itemView.findViewById(R.id.good_coupon);
        }
    }
}
