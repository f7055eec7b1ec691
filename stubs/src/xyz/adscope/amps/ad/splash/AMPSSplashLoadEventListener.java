// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps.ad.splash;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSSplashLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError ampsError);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();
}
