/*
 * Immutable value that holds an execution, custom attributes, internal keys, a background flag,
 * process details and the UI orientation, with field-by-field equality, hashing and a text form.
 * getDescriptor copies each field into a new mutable Descriptor2 and sets its state to 1. The
 * caller therefore gets a separate descriptor object, although its lists and details are the same
 * references held here.
 */
package valvovia;

import java.util.List;

public final class ApplicationData extends DescriptorProvider {
    public final Boolean background;
    public final List appProcessDetails;
    public final List customAttributes;
    public final ProcessDetails currentProcessDetails;
    public final Execution execution;
    public final List internalKeys;
    public final int uiOrientation;

    /**
     * Only execution has to be non-null, because equals and hashCode call its methods directly.
     * Every other reference field is null-checked before use.
     */
    public ApplicationData(Execution execution, List customAttributes, List internalKeys, Boolean background, ProcessDetails currentProcessDetails, List appProcessDetails, int uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.internalKeys = internalKeys;
        this.background = background;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
        this.uiOrientation = uiOrientation;
    }

    @Override
    public final Descriptor2 getDescriptor() {
        Descriptor2 descriptor2 = new Descriptor2();
        descriptor2.execution = this.execution;
        descriptor2.customAttributes = this.customAttributes;
        descriptor2.internalKeys = this.internalKeys;
        descriptor2.background = this.background;
        descriptor2.currentProcessDetails = this.currentProcessDetails;
        descriptor2.appProcessDetails = this.appProcessDetails;
        descriptor2.uiOrientation = this.uiOrientation;
        // The state is fixed at 1 for every descriptor built here, whatever the field values are.
        descriptor2.state = 1;
        return descriptor2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApplicationData) {
            ApplicationData applicationData = (ApplicationData) obj;
            // Fields are compared in declaration order, and the first mismatch falls through to
            // return false. A nullable field matches when both sides are null or when equals
            // reports them equal.
            if (this.execution.equals(applicationData.execution)) {
                List list = applicationData.customAttributes;
                List list2 = this.customAttributes;
                if (list2 == null ? list == null : list2.equals(list)) {
                    List list3 = applicationData.internalKeys;
                    List list4 = this.internalKeys;
                    if (list4 == null ? list3 == null : list4.equals(list3)) {
                        Boolean bool = applicationData.background;
                        Boolean bool2 = this.background;
                        if (bool2 == null ? bool == null : bool2.equals(bool)) {
                            ProcessDetails details = applicationData.currentProcessDetails;
                            ProcessDetails details2 = this.currentProcessDetails;
                            if (details2 == null ? details == null : details2.equals(details)) {
                                List list5 = applicationData.appProcessDetails;
                                List list6 = this.appProcessDetails;
                                if ((list6 == null ? list5 == null : list6.equals(list5)) && this.uiOrientation == applicationData.uiOrientation) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs the running value with the next field's hash (0 for a null field) and
        // multiplies by 1000003. Orientation is XORed in at the end without a final multiply. For
        // example, if execution hashes to 0, the first step is (0 ^ 1000003) * 1000003 =
        // 1000006000009, which overflows int and wraps silently. Equal objects still hash alike
        // because both methods read the same seven fields.
        int iHashCode = (this.execution.hashCode() ^ 1000003) * 1000003;
        List list = this.customAttributes;
        int iHashCode2 = (iHashCode ^ (list == null ? 0 : list.hashCode())) * 1000003;
        List list2 = this.internalKeys;
        int iHashCode3 = (iHashCode2 ^ (list2 == null ? 0 : list2.hashCode())) * 1000003;
        Boolean bool = this.background;
        int iHashCode4 = (iHashCode3 ^ (bool == null ? 0 : bool.hashCode())) * 1000003;
        ProcessDetails details = this.currentProcessDetails;
        int iHashCode5 = (iHashCode4 ^ (details == null ? 0 : details.hashCode())) * 1000003;
        List list3 = this.appProcessDetails;
        return ((iHashCode5 ^ (list3 != null ? list3.hashCode() : 0)) * 1000003) ^ this.uiOrientation;
    }

    @Override
    public final String toString() {
        // The output has the form Application{execution=..., customAttributes=..., ...,
        // uiOrientation=N}. Null fields print as null through StringBuilder.append.
        StringBuilder sb = new StringBuilder("Application{execution=");
        sb.append(this.execution);
        sb.append(", customAttributes=");
        sb.append(this.customAttributes);
        sb.append(", internalKeys=");
        sb.append(this.internalKeys);
        sb.append(", background=");
        sb.append(this.background);
        sb.append(", currentProcessDetails=");
        sb.append(this.currentProcessDetails);
        sb.append(", appProcessDetails=");
        sb.append(this.appProcessDetails);
        sb.append(", uiOrientation=");
        // The helper is given the orientation, the closing brace and the builder, and whatever it
        // returns becomes the result of toString.
        return StringBuilderUtils.appendIntAndClose(this.uiOrientation, "}", sb);
    }
}
