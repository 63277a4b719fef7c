/*
 * Supplies the model's KSerializer, always ModelSerializer.INSTANCE.
 */
package valvovia;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider4 {
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
