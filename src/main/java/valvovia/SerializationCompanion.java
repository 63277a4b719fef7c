/*
 * Returns the onboarding page response serializer through that type's companion.
 */
package valvovia;

import kotlinx.serialization.KSerializer;

public final class SerializationCompanion {
    public final KSerializer serializer() {
        return OnboardingPageResponse.Companion.serializer();
    }
}
