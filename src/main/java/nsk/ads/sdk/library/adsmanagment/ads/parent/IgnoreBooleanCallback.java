/*
 * Kotlin one-argument callback that unboxes its Boolean argument, discards it and returns Unit.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreBooleanCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
