package nsk.ads.sdk.libsettings.globalparams;

import android.os.Bundle;

/**
 * What the app tells the SDK about itself and the device, and where its ad configuration lives.
 * getGlobalParamsBundle() carries the keys GlobalParamsSdk reads, plus "configUrl": the address of
 * the ad configuration service (a setting: no host is built in).
 */
public final class GlobalParams {
    private final Bundle bundle;

    private GlobalParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getGlobalParamsBundle() {
        return new Bundle(bundle);
    }

    public static final class Builder {
        private final Bundle b = new Bundle();

        /** bundleId: the app's package; configUrl: base address of the ad configuration service. */
        public Builder(String bundleId, String configUrl) {
            b.putString("bundleId", bundleId);
            b.putString("configUrl", configUrl);
            b.putString("gaid", "");
            b.putString("huaweiOaid", "");
            b.putString("lmt", "");
            b.putString("ifatype", "");
            b.putString("deviceType", "");
            b.putString("uid", "");
        }

        public Builder setGaid(String value) { b.putString("gaid", value); return this; }

        public Builder setHuaweiOaid(String value) { b.putString("huaweiOaid", value); return this; }

        public Builder setLmt(String value) { b.putString("lmt", value); return this; }

        public Builder setIfaType(String value) { b.putString("ifatype", value); return this; }

        public Builder setDeviceType(String value) { b.putString("deviceType", value); return this; }

        public Builder setChVer(String value) { b.putString("chVer", value); return this; }

        public Builder setUid(String value) { b.putString("uid", value); return this; }

        public Builder setDebugEnvironment(boolean value) { b.putBoolean("debugEnvironment", value); return this; }

        public Builder setExtendedLogging(boolean value) { b.putBoolean("extendedLogging", value); return this; }

        public GlobalParams build() {
            return new GlobalParams(new Bundle(b));
        }
    }
}
