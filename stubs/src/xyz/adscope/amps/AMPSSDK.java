// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import xyz.adscope.amps.common.AMPSEnum;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

public class AMPSSDK {
    private static volatile AMPSEnum.AMPSSDKInitStatus status = AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusNotInit;

    /** Succeeds with an app id, fails without one; the callback comes on the main thread. */
    public static void init(Context context, AMPSInitConfig config, IAMPSInitCallback callback) {
        boolean ok = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        status = ok ? AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusSuccess
                : AMPSEnum.AMPSSDKInitStatus.AMPSAdSDKInitStatusFail;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (ok) callback.successCallback();
            else callback.failCallback(new AMPSError(AMPSError.CODE_INIT, "app id is empty"));
        });
    }

    public static AMPSEnum.AMPSSDKInitStatus sdkInitStatus() {
        return status;
    }
}
