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
 *
 * Sign-in: loginShield accepts a Shield token only when the sign-in stand-in issued it
 * (stubs.backend.ShieldStandIn.issuedTokens, standing for the DRM server's check); the device then
 * joins the subscriber's constant domain (code = the subscriber's login) with that token as its DRM
 * token, until logout, lockDevice or reset; before that, and after, an open session sits in the
 * device's own temporary domain (code = the device id), as the app's session and logout checks
 * expect. loginPass signs a subscriber of the sign-in stand-in in with his password
 * (ShieldStandIn.signInWithPassword) the same way; another password is refused with its text.
 * Other login kinds (SMS, SSO) are refused.
 *
 * Domain devices: this device, and signed in the subscriber's other devices from
 * stubs/data/domain-devices.json; deactivating one takes it out of the list.
 *
 * A signed-in device signs another one in by the code that device shows (addDeviceByShield): the
 * sign-in stand-in checks the code (ShieldStandIn.addDevice); a wrong one is refused with its text.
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
    /** Login of the subscriber whose domain the device is in, or null (anonymous). */
    private static String domainLogin;
    private static String drmToken = "";
    /** True between createSession and deinit: the device is at least in its temporary domain. */
    private static boolean sessionOpen;
    /** Code of AUTH_LOGIN, the native side's "signed in". */
    private static final int AUTH_LOGIN = 5004;
    /** Refusal of a token the DRM server does not know. */
    private static final int TOKEN_REFUSED = 3804;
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
        signOut();
    }

    private static void signOut() {
        domainLogin = null;
        drmToken = "";
    }

    /** A Shield token issued by the sign-in stand-in puts the device into its subscriber's domain. */
    @Implementation
    protected static com.zenrorio.walle.UserMessage loginShield(long instance, String authToken) {
        String login = stubs.backend.ShieldStandIn.issuedTokens.get(authToken);
        if (!started || login == null) {
            return new com.zenrorio.walle.UserMessage(TOKEN_REFUSED, "");
        }
        domainLogin = login;
        drmToken = authToken;
        return new com.zenrorio.walle.UserMessage(AUTH_LOGIN, "");
    }

    /** Login and password: only a subscriber of the sign-in stand-in's data file, with his password. */
    @Implementation
    protected static com.zenrorio.walle.UserMessage loginPass(long instance, String login, String pass) {
        if (!started) {
            return null;
        }
        String token = stubs.backend.ShieldStandIn.signInWithPassword(login, pass);
        if (token == null) {
            kotlin.Pair<Integer, String> wrong = stubs.backend.ShieldStandIn.refusal("wrongPassword");
            return new com.zenrorio.walle.UserMessage(wrong.getFirst(), wrong.getSecond());
        }
        domainLogin = login;
        drmToken = token;
        return new com.zenrorio.walle.UserMessage(AUTH_LOGIN, "");
    }

    @Implementation
    protected static void logout(long instance) {
        signOut();
    }

    @Implementation
    protected static void lockDevice(long instance) {
        signOut();
    }

    /**
     * The personal-office token of the signed-in subscriber: the DRM token, with the login as guid and
     * account id (the payment stand-ins know the subscriber by it); none (null) while anonymous.
     */
    @Implementation
    protected static com.zenrorio.walle.PersonalOfficeInfo getPersonalOfficeToken(long instance) {
        return domainLogin == null ? null : new com.zenrorio.walle.PersonalOfficeInfo(domainLogin, drmToken, "", "", domainLogin);
    }

    /** Shield sign-ins only (SSO is not served by the stand-in). */
    @Implementation
    protected static com.zenrorio.walle.AuthMethod getAuthMethod(long instance) {
        return domainLogin == null ? com.zenrorio.walle.AuthMethod.UNKNOWN : com.zenrorio.walle.AuthMethod.SHIELD;
    }

    @Implementation
    protected static void setDrmConfig(String cmUrl, String partnerCode, long language, boolean autoUpdateContent) {
        ShadowDrmLibWrapper.cmUrl = cmUrl;
        ShadowDrmLibWrapper.partnerCode = partnerCode;
    }

    /** Set by a test: the DRM refuses the session with this error (the test clears it). */
    public static com.zenrorio.walle.DrmException sessionRefusal;

    /** An anonymous session opens for any instance once the library is started. */
    @Implementation
    protected static com.zenrorio.walle.UserMessage createSession(long type, int key, long instance, String appVersion) throws com.zenrorio.walle.DrmException {
        if (sessionRefusal != null) throw sessionRefusal;
        sessionOpen = started;
        return started ? new com.zenrorio.walle.UserMessage(0, "") : null;
    }

    @Implementation
    protected static boolean deinit(long instance) {
        sessionOpen = false;
        return true;
    }

    @Implementation
    protected static void resetInstance(long instance) {
        signOut();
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

    /** No session: no domain; anonymous: the device's temporary one; signed in: the subscriber's. */
    @Implementation
    protected static String getDomainCode(long instance) {
        if (domainLogin != null) return domainLogin;
        return sessionOpen ? HW_ID : "";
    }

    @Implementation
    protected static String getDomainCodeSaved(long type, int key) {
        return "";
    }

    /** DomainType ordinal: DT_UNKNOWN without a session, DT_TEMP anonymous, DT_CONST signed in. */
    @Implementation
    protected static int getDomainType(long instance) {
        if (domainLogin != null) return 1;
        return sessionOpen ? 2 : 0;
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
        return drmToken;
    }

    @Implementation
    protected static List<?> getSubscriptions(long instance) {
        return Collections.emptyList();
    }

    @Implementation
    protected static List<?> getContentStatus(long instance) {
        return Collections.emptyList();
    }

    /** Devices taken out of a domain (deactivateDeviceInDomain), by hw id, until the process ends. */
    private static final java.util.Set<String> deactivated = new java.util.HashSet<>();

    /**
     * This device (current) and, signed in, the subscriber's other devices of
     * stubs/data/domain-devices.json that were not deactivated.
     */
    @Implementation
    protected static List<?> getDomainDevices(long instance) {
        List<com.zenrorio.walle.DomainDevice> devices = new java.util.ArrayList<>();
        if (!sessionOpen) return devices;
        devices.add(device(HW_ID, "This phone", "DT_ANDROID", "DC_MOBILE", "", "DS_ACTIVE", true));
        if (domainLogin == null) return devices;
        try {
            String text = new String(java.nio.file.Files.readAllBytes(
                    new java.io.File(stubs.backend.LocalBackend.defaultDataDir(), "domain-devices.json").toPath()), "UTF-8");
            org.json.JSONArray list = new org.json.JSONObject(text).optJSONArray(domainLogin);
            for (int i = 0; list != null && i < list.length(); i++) {
                org.json.JSONObject d = list.getJSONObject(i);
                if (deactivated.contains(d.getString("deviceCode"))) continue;
                devices.add(device(d.getString("deviceCode"), d.getString("deviceName"), d.getString("deviceType"),
                        d.getString("deviceClass"), d.getString("lastUseDate"), d.getString("status"), false));
            }
        } catch (java.io.IOException | org.json.JSONException e) {
            return null;
        }
        return devices;
    }

    private static com.zenrorio.walle.DomainDevice device(String code, String name, String type, String cls, String lastUse, String status, boolean current) {
        return new com.zenrorio.walle.DomainDevice("2.14.0", lastUse, lastUse, code,
                com.zenrorio.walle.DeviceClass.valueOf(cls), cls, code, name, com.zenrorio.walle.DeviceType.valueOf(type), type,
                name, false, current, false, "", com.zenrorio.walle.DeviceStatus.valueOf(status));
    }

    /** Each test starts with every device of the data file in its domain. */
    @org.robolectric.annotation.Resetter
    public static void resetDevices() {
        deactivated.clear();
    }

    /** Only a signed-in subscriber can take one of the domain's other devices out. */
    @Implementation
    protected static void deactivateDeviceInDomain(long instance, String hwId) {
        if (domainLogin != null && !HW_ID.equals(hwId)) deactivated.add(hwId);
    }

    @Implementation
    protected static Map<String, String> getMetrics(long instance) {
        return Collections.emptyMap();
    }

    @Implementation
    protected static String getWidevineLicenseUrl() {
        return "";
    }

    @Implementation
    protected static com.zenrorio.walle.UserMessage addDeviceByShield(long instance, String authCode) {
        if (!started) {
            return null;
        }
        if (domainLogin == null) {
            kotlin.Pair<Integer, String> badToken = stubs.backend.ShieldStandIn.refusal("badToken");
            return new com.zenrorio.walle.UserMessage(badToken.getFirst(), badToken.getSecond());
        }
        if (stubs.backend.ShieldStandIn.addDevice(domainLogin, authCode) == null) {
            kotlin.Pair<Integer, String> wrong = stubs.backend.ShieldStandIn.refusal("wrongCode");
            return new com.zenrorio.walle.UserMessage(wrong.getFirst(), wrong.getSecond());
        }
        return new com.zenrorio.walle.UserMessage(AUTH_LOGIN, "");
    }
}
