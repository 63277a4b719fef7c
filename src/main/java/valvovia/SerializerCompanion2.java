/*
 * Returns the lazily held AdSdkDataExtraVendor.cachedSerializer value, cast to ft6 on each call.
 */
package valvovia;

public final class SerializerCompanion2 {

    public final ft6 serializer() {
        return (ft6) AdSdkDataExtraVendor.cachedSerializer.getValue();
    }
}
