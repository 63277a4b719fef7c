/*
 * Accessor whose serializer method returns the shared SerializerHolder instance.
 */
package valvovia;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider7 {

    public final KSerializer serializer() {
        return SerializerHolder.INSTANCE;
    }
}
