// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps.config;

/** What the SDK may use of the device; the app overrides a method to deny it. All allowed by default. */
public class AMPSPrivacyConfig {
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUseMacAddress() { return true; }
    public boolean isCanUseRecordAudio() { return true; }
    public boolean isCanUseShakeAd() { return true; }
    public boolean isCanUseAppList() { return true; }
    public boolean isCanUseOaid() { return true; }
    public boolean isCanUseSimOperator() { return true; }
    public boolean isSupportPersonalized() { return true; }
    public boolean isCanUseIP() { return true; }
}
