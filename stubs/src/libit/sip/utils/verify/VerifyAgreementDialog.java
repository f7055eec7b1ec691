// Stand-in for the agreement dialog of the libit.sip utility library, which the registry does not
// serve: asks the user to accept the membership agreement before paying.
package libit.sip.utils.verify;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class VerifyAgreementDialog extends AlertDialog {

    public interface VerifyListener {
        /** The user accepted the agreement. */
        void verify();
    }

    public VerifyAgreementDialog(Context context, VerifyListener listener) {
        super(context);
        setTitle("温馨提示");
        setMessage("请阅读并同意《会员协议》后再支付");
        setButton(DialogInterface.BUTTON_POSITIVE, "同意", (dialog, which) -> listener.verify());
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
