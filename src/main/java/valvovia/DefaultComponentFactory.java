/*
 * A Kotlin function reference to DefaultComponent's no-argument constructor; INSTANCE is the
 * shared reference, and each invoke builds a new DefaultComponent.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DefaultComponentFactory extends FunctionReferenceImpl implements Function0 {
    public static final DefaultComponentFactory INSTANCE = new DefaultComponentFactory(0, DefaultComponent.class, "<init>", "<init>()V", 0);

    public DefaultComponentFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new DefaultComponent();
    }
}
