package com.valtavio.vphone.ui.adapter;

import android.content.Context;

import com.valtavio.vphone.model.HelpDetailModel;

/**
 * Help articles of one category, one row each with its title. A tap reports the article to the
 * item callback.
 */
public class HelpDetailAdapter extends HelpRowAdapter<HelpDetailModel.DataBean> {

    public HelpDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected String titleOf(HelpDetailModel.DataBean bean) {
        return bean.getArticle_title();
    }
}
