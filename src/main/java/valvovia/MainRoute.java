/*
 * Stateless navigation route with one shared instance and a kotlinx serializer that is created on
 * first use.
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
public final class MainRoute {

    public static final MainRoute INSTANCE = new MainRoute();

    // The serial name is taken to be in the package of SplashRoute, the other route of NavRoot.
    public static final Lazy serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer<>("com.zenrorio.phoenix.ui.screen.launch.MainRoute", INSTANCE, new Annotation[0]));

    public final KSerializer serializer() {
        // PUBLICATION mode lets racing threads each build a serializer, but only the first
        // published value is kept and returned.
        return (KSerializer) serializerDelegate.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Every MainRoute equals every other, so hashCode returns a fixed constant to stay
        // consistent with that.
        return this == obj || (obj instanceof MainRoute);
    }

    @Override
    public final int hashCode() {
        return 1059461220;
    }

    @Override
    public final String toString() {
        return "MainRoute";
    }
}
