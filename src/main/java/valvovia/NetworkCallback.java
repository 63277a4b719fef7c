/*
 * Single-method callback that receives one network result: an iface string, an int code, an error,
 * body bytes and headers.
 */
package valvovia;

import java.util.Map;

public interface NetworkCallback {
    void onResponse(String iface, int code, Throwable error, byte[] data, Map headers);
}
