/*
 * Immutable value holding twelve device and build descriptors: an Integer SDK version plus eleven
 * strings. It stores references as given, compares and hashes all twelve by value in declaration
 * order, and renders them in that same order as text.
 */
package valvovia;

public final class AndroidClientInfo extends AbstractAndroidClientInfo {
    /**
     * Boxed, so equals compares its value through Integer.equals rather than by reference; a null
     * here makes equals and hashCode throw NullPointerException, as does a null in any other
     * field.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Arguments are stored as given with no checks, so any validation falls to the caller.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another AndroidClientInfo can be equal. All twelve fields must be equal, and the
        // order of comparison only affects how early the check stops.
        if (obj instanceof AndroidClientInfo) {
            AndroidClientInfo androidClientInfo = (AndroidClientInfo) obj;
            return this.sdkVersion.equals(androidClientInfo.sdkVersion) && this.model.equals(androidClientInfo.model) && this.hardware.equals(androidClientInfo.hardware) && this.device.equals(androidClientInfo.device) && this.product.equals(androidClientInfo.product) && this.osBuild.equals(androidClientInfo.osBuild) && this.manufacturer.equals(androidClientInfo.manufacturer) && this.fingerprint.equals(androidClientInfo.fingerprint) && this.locale.equals(androidClientInfo.locale) && this.country.equals(androidClientInfo.country) && this.mccMnc.equals(androidClientInfo.mccMnc) && this.applicationBuild.equals(androidClientInfo.applicationBuild);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order: each step XORs the running value with the next
        // field's hash and multiplies by 1000003, letting int overflow wrap. For example an
        // sdkVersion of 30 gives 30 ^ 1000003 = 1000029, which is multiplied by 1000003 before the
        // model hash is XORed in; equal objects always hash alike because every input here is also
        // compared in equals.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text of the form AndroidClientInfo{sdkVersion=30, model=..., ...,
        // applicationBuild=...}; StringBuilder writes a null field as "null".
        StringBuilder builder = new StringBuilder("AndroidClientInfo{sdkVersion=");
        builder.append(this.sdkVersion);
        builder.append(", model=");
        builder.append(this.model);
        builder.append(", hardware=");
        builder.append(this.hardware);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", product=");
        builder.append(this.product);
        builder.append(", osBuild=");
        builder.append(this.osBuild);
        builder.append(", manufacturer=");
        builder.append(this.manufacturer);
        builder.append(", fingerprint=");
        builder.append(this.fingerprint);
        builder.append(", locale=");
        builder.append(this.locale);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", mccMnc=");
        builder.append(this.mccMnc);
        builder.append(", applicationBuild=");
        // The last field and the closing brace go through StringFormatUtils.appendAndBuild, which
        // supplies the finished string.
        return StringFormatUtils.appendAndBuild(builder, this.applicationBuild, "}");
    }
}
