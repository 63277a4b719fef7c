/*
 * Returns the kotlinx serializer of the nested AdSdkDataExtra response model through its companion
 * object.
 */
package valvovia;

import com.zenrorio.phoenix.core.model.api.channels.linearad.LinearAdItemResp;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder4 {
    public final KSerializer serializer() {
        return LinearAdItemResp.AdSdkData.AdSdkDataExtra.Companion.serializer();
    }
}
