/*
 * Collects connect, write and read timeouts through a Builder and stores them in a Bundle. The
 * keys are the ones NetworkTimeoutsSdk.fromBundle reads with an empty suffix.
 */
package nsk.ads.sdk.libsettings.net;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/** Network timeouts an app may give NskAds.Builder; 10 seconds each unless set. */
public final class NetworkTimeouts {
    private final Bundle bundle;

    private NetworkTimeouts(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns a copy, so a caller who changes the returned bundle leaves this object's values as
     * they were.
     */
    public Bundle getNetworkTimeoutsBundle() {
        return new Bundle(bundle);
    }

    public static final class Builder {
        /**
         * Every unit starts as SECONDS and every count as 10, so calling build() with no setter
         * gives 10 seconds each.
         */
        private TimeUnit unitConnect = TimeUnit.SECONDS, unitWrite = TimeUnit.SECONDS, unitRead = TimeUnit.SECONDS;
        private int connect = 10, write = 10, read = 10;

        /**
         * Each setter sets the value and its unit together, and zero or negative values are stored
         * as given.
         */
        public Builder setConnectTimeout(int value, TimeUnit unit) {
            connect = value;
            unitConnect = unit;
            return this;
        }

        public Builder setWriteTimeout(int value, TimeUnit unit) {
            write = value;
            unitWrite = unit;
            return this;
        }

        public Builder setReadTimeout(int value, TimeUnit unit) {
            read = value;
            unitRead = unit;
            return this;
        }

        public NetworkTimeouts build() {
            Bundle b = new Bundle();
            // Units are stored by enum name so that fromBundle can restore them with
            // TimeUnit.valueOf.
            b.putString("TIME_UNIT_CONNECT", unitConnect.name());
            b.putString("TIME_UNIT_WRITE", unitWrite.name());
            b.putString("TIME_UNIT_READ", unitRead.name());
            b.putInt("CONNECT_TIMEOUT", connect);
            b.putInt("WRITE_TIMEOUT", write);
            b.putInt("READ_TIMEOUT", read);
            return new NetworkTimeouts(b);
        }
    }
}
