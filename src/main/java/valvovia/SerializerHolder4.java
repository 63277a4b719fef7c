package valvovia;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder4 {
    /**
     * Every call returns the same shared AdSdkDataExtraSerializer instance.
     */
    public final KSerializer serializer() {
        return AdSdkDataExtraSerializer.INSTANCE;
    }
}
