/*
 * A title bar view that inflates title_bar_view into itself and exposes a back image, a title text
 * and an action text. Clicks on the back image and the action text go to a single
 * topbarClickListener as leftBtnClick and rightBtnClick. The getters hand out the inflated
 * children so callers can style them directly.
 */
package com.valtavio.vphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavio.vphone.R;

/****
 * 标题栏
 */
public class TitleBar extends RelativeLayout {

    /**
     * 返回按钮
     */
    private ImageView ivBack;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 操作按钮
     */
    private TextView tvAction;


    public TitleBar(Context context) {
        this(context, null);
    }

    private topbarClickListener listener;

    public void setTopbarClickListener(topbarClickListener listener) {
        this.listener = listener;
    }

    public interface topbarClickListener {
        void leftBtnClick();

        void rightBtnClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout to the bar, so view is the bar
        // itself and the lookups below search its children.
        View view = View.inflate(context, R.layout.title_bar_view, this);
        ivBack = view.findViewById(R.id.bar_back);
        tvTitle = view.findViewById(R.id.bar_title);
        tvAction = view.findViewById(R.id.bar_action);

        // Both buttons forward to the listener, once setTopbarClickListener has set one.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.leftBtnClick();
            }
        });
        tvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.rightBtnClick();
            }
        });


    }

    public void setBackVisibility(boolean visibility) {

        // Hiding uses INVISIBLE, not GONE, so the back image keeps its space in the layout.
        ivBack.setVisibility(visibility?View.VISIBLE:View.INVISIBLE);

    }

    public void setTitle(String text){

        tvTitle.setText(text);

    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * These setters only swap the stored reference. The new view is not added to the layout, and
     * the click handlers stay on the original children.
     */
    public void setIvBack(ImageView ivBack) {
        this.ivBack = ivBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvAction() {
        return tvAction;
    }

    public void setTvAction(TextView tvAction) {
        this.tvAction = tvAction;
    }
}
