/*
 * Builds a bottom-anchored, full-width dialog from the share_dialog layout, with three share rows
 * and a cancel button. onCreate runs init, which inflates the layout, gives each of the four views
 * its own ShareDialogClickListener and sizes the window. Each click becomes a doShare call with 1,
 * 2 or 3, or a doCancel call, on whatever ClickListener is set when the click happens. The dialog
 * never dismisses itself, so the listener decides when to close it.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavio.vphone.R;
import com.zy.zms.common.utils.DisplayUtils;

public class ShareDialog extends Dialog {

    private ClickListener clickListener;
    private Context mContext;

    /**
     * Values passed to doShare: share_1 gives 1, share_2 gives 2 and share_3 gives 3.
     */
    public static final int WXHY = 1;
    public static final int WXPYQ = 2;
    public static final int XTDX = 3;

    public interface ClickListener {

        void doShare(int position);

        void doCancel();

    }


    public ShareDialog(Context context) {
        super(context, R.style.ShareDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_dialog, null);
        setContentView(view);

        TextView cancel = view.findViewById(R.id.cancel);
        LinearLayout share_1 = view.findViewById(R.id.share_1);
        LinearLayout share_2 = view.findViewById(R.id.share_2);
        LinearLayout share_3 = view.findViewById(R.id.share_3);

        cancel.setOnClickListener(new ShareDialogClickListener());
        share_1.setOnClickListener(new ShareDialogClickListener());
        share_2.setOnClickListener(new ShareDialogClickListener());
        share_3.setOnClickListener(new ShareDialogClickListener());

        // The params object is changed here and only applied by setAttributes at the end. The
        // width is the raw display width in pixels, e.g. 1080 on a 1080-pixel-wide screen, and the
        // decor padding of 12dp per side and 13dp below insets the content from those edges.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = p.x;
        getWindow().getDecorView().setPadding(DisplayUtils.dp2px(12), 0, DisplayUtils.dp2px(12), DisplayUtils.dp2px(13));
        getWindow().setAttributes(params);

    }


    private class ShareDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Dispatch is by view id, so one class serves all four views. A click with no listener
            // set is ignored, and an unlisted id falls to default and does nothing.
            switch (view.getId()){
                case R.id.share_1:
                    if (clickListener != null){
                        clickListener.doShare(WXHY);
                    }
                    break;
                case R.id.share_2:
                    if (clickListener != null){
                        clickListener.doShare(WXPYQ);
                    }
                    break;
                case R.id.share_3:
                    if (clickListener != null){
                        clickListener.doShare(XTDX);
                    }
                    break;
                case R.id.cancel:
                    if (clickListener != null){
                        clickListener.doCancel();
                    }
                    break;
                    default:
                        break;
            }
        }
    }


    /**
     * Can be called before or after the dialog is shown, since the field is read at click time.
     */
    public void setClicklistener(ClickListener clicklistener) {
        this.clickListener = clicklistener;
    }
}
