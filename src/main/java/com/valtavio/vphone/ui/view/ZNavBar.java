/*
 * A navigation bar that inflates basenavbar_full into itself and configures it from ZNavBar XML
 * attributes: background and title colours, title text, whether the back and right areas show, and
 * the right image. After construction, the setters change the title, the visibility and the click
 * handlers of the back and right areas. onMeasure enlarges the height spec by the status bar
 * height before the normal measuring runs.
 */
package com.valtavio.vphone.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.zy.zms.common.statusbar.Eyes;

public class ZNavBar extends FrameLayout {

    private RelativeLayout back;
    private ImageView backImg;
    private TextView titleTv;
    private RelativeLayout right;
    private ImageView rightImg;
    private View mView;

    private int backResId;// 左边图片
    private String titleText;// TextView中文字
    /**
     * These hold colour resource ids, not colour values. They start as white and black and are
     * replaced only by attributes set in XML.
     */
    private int textColorId;// TextView中文字颜色
    private int bgColorId;//背景颜色

    public ZNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ZNavBar(Context context) {
        this(context, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.basenavbar_full, this, true);

        titleTv = mView.findViewById(R.id.title);
        backImg = mView.findViewById(R.id.back_img);
        back = mView.findViewById(R.id.back);
        rightImg = mView.findViewById(R.id.right_img);
        right = mView.findViewById(R.id.right);

        bgColorId = R.color.white;
        textColorId = R.color.black;
        titleText = "";

        // With null attrs, as from the one-argument constructor, every read below falls back to
        // its default: back shown, right hidden, white background and black title.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ZNavBar);
        bgColorId = ta.getResourceId(R.styleable.ZNavBar_bgColor, bgColorId);
        textColorId = ta.getResourceId(R.styleable.ZNavBar_titleColor, textColorId);
        titleText = ta.getString(R.styleable.ZNavBar_titleText);

        boolean backIsVisible = ta.getBoolean(R.styleable.ZNavBar_backEnable, true);
        // Hidden areas use INVISIBLE, so they still take up their space.
        back.setVisibility(backIsVisible ? View.VISIBLE : View.INVISIBLE);

        boolean rightIsVisible = ta.getBoolean(R.styleable.ZNavBar_rightEnable, false);
        right.setVisibility(rightIsVisible ? View.VISIBLE : View.INVISIBLE);

        // The layout's own right image is kept unless the attribute supplies a drawable.
        if (ta.getDrawable(R.styleable.ZNavBar_rightImg) != null) {
            rightImg.setImageDrawable(ta.getDrawable(R.styleable.ZNavBar_rightImg));
        }

        mView.setBackgroundResource(bgColorId);
        titleTv.setText(titleText);
        titleTv.setTextColor(getResources().getColor(textColorId));
        // Recycled last because a TypedArray must not be read after recycle.
        ta.recycle();
    }

    public void setBackOnClickListenser(OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
    }

    public void setRightOnClickListenser(OnClickListener onClickListener) {
        right.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE directly. The XML flags only choose between
     * visible and invisible.
     */
    public void setBackVisibility(int visibility) {
        back.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        right.setVisibility(visibility);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec packs mode and size into one int, so adding the height raises the size
        // part and keeps the mode. For example, an exact 48-pixel spec with a 24-pixel status bar
        // becomes an exact 72-pixel spec.
        int statusBarHeight = Eyes.getStatusBarHeight(ZApplication.Companion.getInstance());
        heightMeasureSpec += statusBarHeight;
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
