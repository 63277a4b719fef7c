/*
 * Holds the device and app parameters for the SDK. They come either from a Bundle or from explicit
 * arguments, and the class is Serializable so the object can be passed as a whole. Only gaid, lmt
 * and ifatype can change after construction, through the three setters. All other values are final
 * and are only read back through getters.
 */
package nsk.ads.sdk.library.libsettings.globalparams;

import android.os.Bundle;

import java.io.Serializable;

public class GlobalParamsSdk implements Serializable {
    private static final String GAID = "gaid";
    private static final String HUAWEI_OAID = "huaweiOaid";
    private static final String LMT = "lmt";
    private static final String IFATYPE = "ifatype";
    private static final String DEVICE_TYPE = "deviceType";
    private static final String BUNDLE_ID = "bundleId";
    private static final String CH_VER = "chVer";
    private static final String UID = "uid";
    private static final String DEBUG_ENVIRONMENT = "debugEnvironment";
    private static final String EXTENDED_LOGGING = "extendedLogging";

    /**
     * Not final, because setGaid replaces it after construction; lmt and ifatype below are
     * likewise mutable through their setters.
     */
    private String gaid;
    private final String huaweiOaid;
    private String lmt;
    private String ifatype;
    private final String deviceType;
    private final String bundleId;
    private final String chVer;
    private final String uid;
    private final Boolean debugEnvironment;
    private final Boolean extendedLogging;

    /**
     * Any string key missing from extras yields null for that field. getBoolean returns false for
     * a missing key, so the two Boolean fields are never null when built this way.
     */
    public GlobalParamsSdk(Bundle extras) {
        this.gaid = extras.getString(GAID);
        this.huaweiOaid = extras.getString(HUAWEI_OAID);
        this.lmt = extras.getString(LMT);
        this.ifatype = extras.getString(IFATYPE);
        this.deviceType = extras.getString(DEVICE_TYPE);
        this.bundleId = extras.getString(BUNDLE_ID);
        this.chVer = extras.getString(CH_VER);
        this.uid = extras.getString(UID);
        this.debugEnvironment = extras.getBoolean(DEBUG_ENVIRONMENT);
        this.extendedLogging = extras.getBoolean(EXTENDED_LOGGING);
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChVer() {
        // Null is mapped to an empty string so callers can concatenate the result without a check;
        // the other string getters can still return null.
        return (chVer != null) ? chVer : "";
    }

    public Boolean getDebugEnvironment() {
        return debugEnvironment;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Boolean getExtendedLogging() {
        return extendedLogging;
    }

    public String getGaid() {
        return gaid;
    }

    public String getHuaweiOaid() {
        return huaweiOaid;
    }

    public String getIfatype() {
        return ifatype;
    }

    public String getLmt() {
        return lmt;
    }

    public String getUid() {
        return uid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setIfaType(String ifaType) {
        this.ifatype = ifaType;
    }

    public void setLmt(String lmt) {
        this.lmt = lmt;
    }

    /**
     * Stores every argument as given, so unlike the Bundle constructor the two Boolean fields may
     * be null here.
     */
    public GlobalParamsSdk(String gaid, String huaweiOaid, String lmt, String ifatype,
                           String deviceType, String bundleId, String chVer, String uid,
                           Boolean debugEnvironment, Boolean extendedLogging) {
        this.gaid = gaid;
        this.huaweiOaid = huaweiOaid;
        this.lmt = lmt;
        this.ifatype = ifatype;
        this.deviceType = deviceType;
        this.bundleId = bundleId;
        this.chVer = chVer;
        this.uid = uid;
        this.debugEnvironment = debugEnvironment;
        this.extendedLogging = extendedLogging;
    }
}
