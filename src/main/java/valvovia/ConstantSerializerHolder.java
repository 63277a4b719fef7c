/*
 * Hands out the one shared ConstantSerializer instance as a KSerializer.
 */
package valvovia;

import kotlinx.serialization.KSerializer;

public final class ConstantSerializerHolder {
    public final KSerializer serializer() {
        return ConstantSerializer.INSTANCE;
    }
}
