/*
 * Builds the protobuf Client message that describes this device and app to the event server.
 * Device details come from the stored device info plus Build.BRAND. App details are read from the
 * provider on every buildClient call, so each message reflects the provider's values at that
 * moment.
 */
package valvovia;

import android.os.Build;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;

import kotlin.jvm.functions.Function0;

import tv.garritra.providence.events_proto.EventServerOuterClass;

public final class EventClientFactory {
    public final EventDeviceInfo deviceInfo;
    public final Function0<MonitoringInfo> appInfoProvider;
    

    public EventClientFactory(EventDeviceInfo deviceInfo2, Function0<MonitoringInfo> appInfoProvider) {
        this.deviceInfo = deviceInfo2;
        this.appInfoProvider = appInfoProvider;
    }

    public final EventServerOuterClass.Client buildClient() {
        // The provider is invoked once per build, so all app fields come from a single snapshot.
        MonitoringInfo appInfo = this.appInfoProvider.invoke();
        String id = appInfo.clientId;
        String brand = Build.BRAND;
        EventDeviceInfo deviceInfo2 = this.deviceInfo;
        String deviceModel = deviceInfo2.deviceModel;
        EventServerOuterClass.DeviceTypeCode deviceType = deviceInfo2.deviceType;
        String osName = deviceInfo2.osName;
        String osVersion = deviceInfo2.osVersion;
        String name = appInfo.appName;
        String dreIdStr = appInfo.dreId;
        String hwId = appInfo.hwId;
        String appsflyerSdk = appInfo.appsflyerId;
        String attributes = appInfo.appsflyerSdk;
        EventServerOuterClass.Client.Builder builder = EventServerOuterClass.Client.newBuilder();
        // An empty client ID is left unset instead of being sent as an empty string.
        if(id.length() > 0) {
            builder.setId(id);
        }

        builder.setDeviceBrand(brand);
        builder.setDeviceModel(deviceModel);
        builder.setOsName(osName);
        builder.setOsVersion(osVersion);
        String s2 = "";
        builder.setType(deviceType);
        builder.setAppName(name);
        // The app version is always sent as an empty string.
        builder.setAppVersion(s2);
        builder.setDreIdStr(dreIdStr);
        builder.setHwId(hwId);
        builder.setUserAgent("exampleapp/2.14.0.3076 (ANDROID)");
        // Optional values are set only when non-null, because generated protobuf setters reject
        // null strings.
        if(appsflyerSdk != null) {
            builder.setAppsflyerId(appsflyerSdk);
        }

        if(attributes != null) {
            // This value is sent as a Struct with one entry under the key appsflyerSdk, not as a
            // top-level field.
            GeneratedMessageLite struct = Struct.newBuilder().putFields("appsflyerSdk", Value.newBuilder().setStringValue(attributes).build()).build();
            builder.setAttributes((Struct)struct);
        }

        GeneratedMessageLite client = builder.build();
        return (EventServerOuterClass.Client)client;
    }

    static {
        EventClientFactory.class.getSimpleName();
    }
}
