// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps.common;

public class AMPSEnum {
    public enum AMPSSDKInitStatus {
        AMPSAdSDKInitStatusNotInit,
        AMPSAdSDKInitStatusSuccess,
        AMPSAdSDKInitStatusFail
    }
}
