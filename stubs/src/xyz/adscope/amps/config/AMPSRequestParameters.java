// Stand-in for the AMPS ad SDK (xyz.adscope.amps), which the registry does not serve. There is no
// ad host here: the SDK initialises locally and every ad load reports that no ad was filled.
package xyz.adscope.amps.config;

/** One ad request: the ad space, the time allowed and the size of the ad. */
public class AMPSRequestParameters {
    private String spaceId;
    private int timeOut;
    private int width;
    private int height;

    public String getSpaceId() {
        return spaceId;
    }

    public static class Builder {
        private final AMPSRequestParameters params = new AMPSRequestParameters();

        public Builder setSpaceId(String spaceId) {
            params.spaceId = spaceId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            params.timeOut = timeOut;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public AMPSRequestParameters build() {
            return params;
        }
    }
}
