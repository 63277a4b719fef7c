/*
 * Exposes the ClosedByteChannelException constructor that takes a cause as a one-argument Kotlin
 * function, so code expecting a Function1 can turn a Throwable into that exception.
 * CONSTRUCTOR_REF holds a ready instance.
 */
package valvovia;

import io.ktor.utils.io.ClosedByteChannelException;

import kotlin.jvm.functions.Function1;

public final class ClosedChannelExceptionFactory extends ol5 implements Function1 {
    public static final ClosedChannelExceptionFactory CONSTRUCTOR_REF = new ClosedChannelExceptionFactory(1, ClosedByteChannelException.class, "<init>", "<init>(Ljava/lang/Throwable;)V", 0);

    public ClosedChannelExceptionFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Throwable argument fails this cast with ClassCastException.
        Throwable cause = (Throwable) obj;
        return new ClosedByteChannelException(cause);
    }
}
