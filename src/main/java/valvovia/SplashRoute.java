/*
 * Serializable singleton route object. Equality only checks for a SplashRoute, and hashCode and
 * toString return fixed values.
 */
package valvovia;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

@Serializable
public final class SplashRoute {

    public static final SplashRoute INSTANCE = new SplashRoute();

    // Created on first access
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("com.zenrorio.phoenix.ui.screen.launch.SplashRoute", INSTANCE, new Annotation[0]));

    public final KSerializer serializer() {
        return (KSerializer) serializerLazy.getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any two SplashRoute instances compare equal, which matches the constant hashCode.
        if (!(other instanceof SplashRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 366340982;
    }

    @Override
    public final String toString() {
        return "SplashRoute";
    }
}
