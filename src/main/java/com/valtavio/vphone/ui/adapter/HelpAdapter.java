package com.valtavio.vphone.ui.adapter;

import android.content.Context;

import com.valtavio.vphone.model.HelpModel;

/**
 * Help categories, one row each with its name. A tap reports the category to the item callback.
 */
public class HelpAdapter extends HelpRowAdapter<HelpModel.DataBean> {

    public HelpAdapter(Context context) {
        super(context);
    }

    @Override
    protected String titleOf(HelpModel.DataBean bean) {
        return bean.getCategory_name();
    }
}
