/*
 * Returns the kotlinx serializer for PinCodeActivationResponse from its companion.
 */
package valvovia;

import kotlinx.serialization.KSerializer;

public final class SerializerAccess {
    public final KSerializer serializer() {
        return PinCodeActivationResponse.Companion.serializer();
    }
}
