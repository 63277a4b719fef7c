/*
 * Value object describing the running device for event reporting. The model and OS release are
 * read from android.os.Build at construction, and the OS name is fixed. equals and hashCode both
 * use all four fields, so equal instances hash alike.
 */
package valvovia;

import android.os.Build;

import tv.garritra.providence.events_proto.EventServerOuterClass;

public final class EventDeviceInfo {
    public final EventServerOuterClass.DeviceTypeCode deviceType;
    public final String deviceModel;
    public final String osName;
    public final String osVersion;

    /**
     * Each getClass call throws NullPointerException early if a Build value or the device type is
     * null.
     */
    public EventDeviceInfo(EventServerOuterClass.DeviceTypeCode deviceTypeCode) {
        String MODEL2 = Build.MODEL;
        MODEL2.getClass();
        String RELEASE = Build.VERSION.RELEASE;
        RELEASE.getClass();
        deviceTypeCode.getClass();
        this.deviceType = deviceTypeCode;
        this.deviceModel = MODEL2;
        this.osName = "Android";
        this.osVersion = RELEASE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EventDeviceInfo)) {
                return false;
            }
            EventDeviceInfo deviceInfo2 = (EventDeviceInfo) obj;
            // deviceType is compared by reference, while the three strings are compared by
            // content.
            if (this.deviceType != deviceInfo2.deviceType || !this.deviceModel.equals(deviceInfo2.deviceModel) || !this.osName.equals(deviceInfo2.osName) || !this.osVersion.equals(deviceInfo2.osVersion)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four fields in order with the multiplier 31, staying consistent with
        // equals.
        return ((this.deviceType.hashCode() * 31 + this.deviceModel.hashCode()) * 31 + this.osName.hashCode()) * 31 + this.osVersion.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceInfo(deviceType=");
        sb.append(this.deviceType);
        sb.append(", deviceModel=");
        sb.append(this.deviceModel);
        sb.append(", osName=");
        sb.append(this.osName).append(", osVersion=").append(this.osVersion).append(")");
        return sb.toString();
    }
}
