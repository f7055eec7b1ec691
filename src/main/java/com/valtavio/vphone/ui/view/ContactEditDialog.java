/*
 * Bottom-anchored dialog for entering a contact's name and phone number. Its views are inflated in
 * init, which onCreate runs, so the text fields exist only after the dialog is first created. Each
 * of the four buttons forwards, chosen by view id, to the ClickListener set through
 * setClicklistener. With no listener set, clicks do nothing, and no branch dismisses the dialog
 * itself.
 */
package com.valtavio.vphone.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valtavio.vphone.R;
import com.zy.zms.common.utils.DisplayUtils;

/**
 * 联系人编辑对话框
 */
public class ContactEditDialog extends Dialog {

    private Context mContext;

    public ContactEditDialog(Context context) {
        // Applies the ShareDialog style. mContext is kept for inflating the layout later in init.
        super(context, com.valtavio.vphone.R.style.ShareDialog);
        mContext = context;
    }

    private EditText userNameEt;
    private EditText userPhoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        //将自定义的样式文件填充到Dialog
        View view = LayoutInflater.from(mContext)
                .inflate(com.valtavio.vphone.R.layout.contact_edit_dialog, null);

        setContentView(view);
        TextView cancel = view.findViewById(com.valtavio.vphone.R.id.cancel);
        TextView ok = view.findViewById(com.valtavio.vphone.R.id.ok);

        userNameEt = view.findViewById(com.valtavio.vphone.R.id.user_name);
        userPhoneEt = view.findViewById(com.valtavio.vphone.R.id.user_phone);

        // Each button gets its own listener instance, but all share the same id-based dispatch, so
        // they behave identically.
        cancel.setOnClickListener(new ContactDialogClickListener());
        ok.setOnClickListener(new ContactDialogClickListener());
        view.findViewById(com.valtavio.vphone.R.id.vp_contact_random).setOnClickListener(new ContactDialogClickListener());
        view.findViewById(com.valtavio.vphone.R.id.vp_contact_choice).setOnClickListener(new ContactDialogClickListener());
        getWindow().setGravity(Gravity.BOTTOM);
        // Stretches the window to the full display width in pixels. The decor padding then insets
        // the content by 12dp on each side and 13dp at the bottom.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = size.x;
        getWindow().getDecorView().setPadding(DisplayUtils.dp2px(12), 0, DisplayUtils.dp2px(12), DisplayUtils.dp2px(13));
        // The attributes are written back so that the new width takes effect.
        getWindow().setAttributes(wl);
    }

    private class ContactDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Ids other than the four wired in init fall
            // through with no action.
            switch (v.getId()) {
                case com.valtavio.vphone.R.id.cancel:
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                    break;
                case com.valtavio.vphone.R.id.ok:
                    if (clickListener != null) {
                        // Passes the raw field text, untrimmed and unchecked, so empty strings
                        // reach onOk when a field is left blank.
                        clickListener.onOk(userNameEt.getText().toString(), userPhoneEt.getText().toString());
                    }
                    break;
                case R.id.vp_contact_choice:
                    if (clickListener != null) {
                        clickListener.onChooseContact();
                    }
                    break;
                case R.id.vp_contact_random:
                    if (clickListener != null) {
                        clickListener.onRandomContact();
                    }
                    break;

            }
        }
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown. Null is allowed
     * and silences every button.
     */
    private ClickListener clickListener;

    public void setClicklistener(ClickListener clicklistener) {
        this.clickListener = clicklistener;
    }

    public interface ClickListener {
        void onCancel();

        void onOk(String userName, String userPhone);

        void onChooseContact();

        void onRandomContact();
    }
}
