// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps.init;

import xyz.adscope.amps.config.AMPSPrivacyConfig;

public class AMPSInitConfig {
    private String appId;
    private String appName;
    private boolean debugLog;
    private AMPSPrivacyConfig privacyConfig;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final AMPSInitConfig config = new AMPSInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder openDebugLog(boolean open) {
            config.debugLog = open;
            return this;
        }

        public Builder setAMPSPrivacyConfig(AMPSPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public AMPSInitConfig build() {
            return config;
        }
    }
}
