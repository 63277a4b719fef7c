/*
 * Holds connect, write and read timeouts, each with its own TimeUnit, as an immutable value.
 * fromBundle builds it from a Bundle, and the getters return the values unchanged.
 */
package nsk.ads.sdk.library.libsettings.net;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/**
 * The SDK's copy of the network timeouts, read from the bundle of NetworkTimeouts (or of a saved
 * NskAds state, whose keys end in _FIELD).
 */
public final class NetworkTimeoutsSdk {
    /**
     * Units are kept apart from the counts, so a timeout means something only with its matching
     * unit, such as connectTimeout with timeUnitConnect.
     */
    private final TimeUnit timeUnitConnect;
    private final TimeUnit timeUnitWrite;
    private final TimeUnit timeUnitRead;
    private final int connectTimeout;
    private final int writeTimeout;
    private final int readTimeout;

    public NetworkTimeoutsSdk(TimeUnit timeUnitConnect, TimeUnit timeUnitWrite, TimeUnit timeUnitRead,
                              int connectTimeout, int writeTimeout, int readTimeout) {
        this.timeUnitConnect = timeUnitConnect;
        this.timeUnitWrite = timeUnitWrite;
        this.timeUnitRead = timeUnitRead;
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
    }

    /** Reads the keys of NetworkTimeouts.getNetworkTimeoutsBundle (suffix "" ) or of NskAds.getStateBundle (suffix "_FIELD"). */
    public static NetworkTimeoutsSdk fromBundle(Bundle b, String suffix) {
        // A missing key falls back to SECONDS and 10, the same defaults as the NetworkTimeouts
        // builder. For example, a bundle holding only CONNECT_TIMEOUT=5 with suffix "" gives 5
        // seconds to connect and 10 seconds to write and read. With suffix "_FIELD" the keys read
        // become CONNECT_TIMEOUT_FIELD and so on. A unit string that is not a TimeUnit constant
        // name makes valueOf throw IllegalArgumentException.
        return new NetworkTimeoutsSdk(
                TimeUnit.valueOf(b.getString("TIME_UNIT_CONNECT" + suffix, TimeUnit.SECONDS.name())),
                TimeUnit.valueOf(b.getString("TIME_UNIT_WRITE" + suffix, TimeUnit.SECONDS.name())),
                TimeUnit.valueOf(b.getString("TIME_UNIT_READ" + suffix, TimeUnit.SECONDS.name())),
                b.getInt("CONNECT_TIMEOUT" + suffix, 10),
                b.getInt("WRITE_TIMEOUT" + suffix, 10),
                b.getInt("READ_TIMEOUT" + suffix, 10));
    }

    public TimeUnit getTimeUnitConnect() { return timeUnitConnect; }

    public TimeUnit getTimeUnitWrite() { return timeUnitWrite; }

    public TimeUnit getTimeUnitRead() { return timeUnitRead; }

    /**
     * Returns the bare count, which is read together with getTimeUnitConnect.
     */
    public int getConnectTimeout() { return connectTimeout; }

    public int getWriteTimeout() { return writeTimeout; }

    public int getReadTimeout() { return readTimeout; }
}
