/*
 * Bottom-aligned edit box for a city name, with cancel and OK buttons. onCreate inflates the
 * layout and wires both buttons to the listener. The dialog never dismisses itself, so the
 * listener has to close it.
 */
package com.valtavio.vphone.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.valtavio.vphone.R;

/**
 * 来电归属地编辑对话框
 */
public class CityEditDialog extends Dialog {

    private Context mContext;
    private EditText cityNameEt;
    private ClickListener clickListener;

    public CityEditDialog(Context context) {
        super(context, R.style.ShareDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then set as the whole content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.city_edit_dialog, null);
        setContentView(view);
        cityNameEt = view.findViewById(R.id.city_name);
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCancel();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            if (clickListener != null) {
                // Passes the trimmed text, which may be empty; checking it is the listener's job.
                clickListener.onOk(cityNameEt.getText().toString().trim());
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setClicklistener(ClickListener clicklistener) {
        this.clickListener = clicklistener;
    }

    public interface ClickListener {
        void onCancel();

        void onOk(String cityName);
    }
}
