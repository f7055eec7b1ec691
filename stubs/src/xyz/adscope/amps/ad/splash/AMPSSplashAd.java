// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/** A splash ad. With no ad host, loadAd() reports onAmpsAdFailed, later, on the main thread. */
public class AMPSSplashAd {
    private final AMPSRequestParameters params;
    private final AMPSSplashLoadEventListener listener;
    private boolean destroyed;

    public AMPSSplashAd(Context context, AMPSRequestParameters params, AMPSSplashLoadEventListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAmpsAdFailed(new AMPSError(AMPSError.CODE_NO_AD,
                        "no ad filled for space " + (params == null ? null : params.getSpaceId())));
            }
        });
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show(ViewGroup container) {
    }

    /** A destroyed ad reports nothing more. */
    public void destroy() {
        destroyed = true;
    }
}
