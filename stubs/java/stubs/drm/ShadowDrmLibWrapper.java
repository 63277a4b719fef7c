/*
 * STAND-IN (not part of the app): the native DRM library behind com.zenrorio.walle
 * (libdrm_native_lib.so, JNI), which no registry serves. Under Robolectric the package
 * com.zenrorio.walle is instrumented (src/test/resources/robolectric.properties:
 * instrumentedPackages), so System.loadLibrary is a no-op there and each `external fun` of
 * DrmLibWrapper calls the method of the same signature here; natives without one return 0/false/null.
 *
 * Plain behaviour: the library starts, takes its config, and opens an anonymous session (no
 * domain, no subscriptions, no content rights); headers carry the device id. No licence is granted
 * and nothing is decrypted, so content checks stay in force.
 */
package stubs.drm;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zenrorio.walle.DrmLibWrapper", isInAndroidSdk = false)
public class ShadowDrmLibWrapper {

    /** Device id of this installation. */
    public static final String HW_ID = "0000000000000000";

    private static boolean started;
    private static String cmUrl = "";
    private static String partnerCode = "";

    @Implementation
    protected static String getCommitTag() {
        return "stand-in";
    }

    @Implementation
    protected static String getDrmVersion() {
        return "0.0.0-stand-in";
    }

    @Implementation
    protected static boolean start(long deviceType, String name) {
        started = true;
        return true;
    }

    @Implementation
    protected static void finish() {
        started = false;
    }

    @Implementation
    protected static void reset() {
    }

    @Implementation
    protected static void setDrmConfig(String cmUrl, String partnerCode, long language, boolean autoUpdateContent) {
        ShadowDrmLibWrapper.cmUrl = cmUrl;
        ShadowDrmLibWrapper.partnerCode = partnerCode;
    }

    /** An anonymous session opens for any instance once the library is started. */
    @Implementation
    protected static com.zenrorio.walle.UserMessage createSession(long type, int key, long instance, String appVersion) {
        return started ? new com.zenrorio.walle.UserMessage(0, "") : null;
    }

    @Implementation
    protected static boolean deinit(long instance) {
        return true;
    }

    @Implementation
    protected static void resetInstance(long instance) {
    }

    @Implementation
    protected static String getHwId() {
        return HW_ID;
    }

    @Implementation
    protected static String getServerAddress(long appType) {
        return cmUrl;
    }

    @Implementation
    protected static Map<String, String> getHeaders(long instance) {
        return getHeadersAnonymous();
    }

    @Implementation
    protected static Map<String, String> getHeadersAnonymous() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Device-Id", HW_ID);
        return headers;
    }

    /** Anonymous: no domain. */
    @Implementation
    protected static String getDomainCode(long instance) {
        return "";
    }

    @Implementation
    protected static String getDomainCodeSaved(long type, int key) {
        return "";
    }

    @Implementation
    protected static int getDomainType(long instance) {
        return 0;
    }

    @Implementation
    protected static int getDomainTypeSaved(long type, int key) {
        return 0;
    }

    @Implementation
    protected static String getCustomerId(long instance) {
        return "";
    }

    @Implementation
    protected static String getDrmToken(long instance) {
        return "";
    }

    @Implementation
    protected static List<?> getSubscriptions(long instance) {
        return Collections.emptyList();
    }

    @Implementation
    protected static List<?> getContentStatus(long instance) {
        return Collections.emptyList();
    }

    @Implementation
    protected static List<?> getDomainDevices(long instance) {
        return Collections.emptyList();
    }

    @Implementation
    protected static Map<String, String> getMetrics(long instance) {
        return Collections.emptyMap();
    }

    @Implementation
    protected static String getWidevineLicenseUrl() {
        return "";
    }
}
