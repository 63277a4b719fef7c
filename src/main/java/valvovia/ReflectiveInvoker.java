/*
 * A two-argument function that takes a jm5 object and an int of flags. Case 0 calls a composable
 * method stored in host through reflection, passing placeholders for every parameter. Any other
 * index binds host to HostLocal and provides a remembered ActionHandler4 whose content is a case-0
 * invoker. Any Throwable, checked ones included, is rethrown unchanged.
 */
package valvovia;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class ReflectiveInvoker implements Function2 {

    public final int caseIndex;
    public final ComposableArgs host;

    public ReflectiveInvoker(final ComposableArgs host, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        try {
            final int caseIndex = this.caseIndex;
            final ComposableArgs host = this.host;
            switch (caseIndex) {
                default: {
                    final jm5 composer = (jm5)o;
                    // When the low two flag bits equal 2 and z() returns true, only Q() is called.
                    // Example: flags 6 give 6 & 3 = 2.
                    if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.z()) {
                        composer.Q();
                    }
                    else {
                        // One entry, binding host to HostLocal for the provided content.
                        final ProvidedEntry[] providedValues = {
                                HostLocal.INSTANCE.provides(host)
                        };
                        // A fresh case-0 invoker built from the same host serves as the content to
                        // be provided.
                        final ReflectiveInvoker content = new ReflectiveInvoker(host, 0);
                        composer.R(Integer.rotateLeft(-434912179, 1), CommonUtils2.lock, null, 0);
                        Object remembered;
                        // When K() returns RememberSentinel.EMPTY, nothing is stored yet, so a new
                        // ActionHandler4 is created and passed to f0. Otherwise the stored handler
                        // is kept and only its content is updated.
                        if ((remembered = composer.K()) == RememberSentinel.EMPTY) {
                            remembered = new ActionHandler4(content, -434912179, true);
                            composer.f0(remembered);
                        }
                        else {
                            remembered.getClass();
                            ((ActionHandler4) remembered).update(content);
                        }
                        composer.p(false);
                        CompositionProviders.provide(providedValues, (ActionHandler4)remembered, composer, 48);
                    }
                    return Unit.INSTANCE;
                }
                case 0: {
                    final jm5 composer2 = (jm5)o;
                    if ((((Number)o2).intValue() & 0x3) == 0x2 && composer2.z()) {
                        composer2.Q();
                        return Unit.INSTANCE;
                    }
                    final ComposableFragmentFunction composableFragmentFunction = (ComposableFragmentFunction)host.composableFunction.getValue();
                    // No explicit arguments are supplied, so every parameter of the method is
                    // filled with a placeholder below.
                    final Object[] args = new Object[0];
                    final ComposableSignature signature = composableFragmentFunction.signature;
                    final int parameterCount = signature.parameterCount;
                    final int changedCount = signature.changedCount;
                    final int defaultCount = signature.defaultCount;
                    final Method method = composableFragmentFunction.method;
                    final int length = method.getParameterTypes().length;
                    // Parameter layout: the function's own parameters come first, then the jm5
                    // object at index parameterCount, then changedCount ints starting at
                    // parameterCount + 1, then defaultCount masks from defaultsStart. Example: 3
                    // parameters, 1 changed and 1 default give a length of 6. Indices 0-2 hold
                    // placeholders, 3 the jm5 object, 4 the 0, and 5 the mask.
                    final int fatherNodePosition = parameterCount + 1;
                    final int defaultsStart = changedCount + fatherNodePosition;
                    final Integer value = 0;
                    final Integer[] defaultMasks = new Integer[defaultCount];
                    // One mask per chunk of 31 parameters. Every parameter in a chunk contributes
                    // a 1 bit. Example: 3 parameters give mask 7. With 40, chunk 0 gives
                    // 0x7FFFFFFF and chunk 1 covers 31 to 39, nine bits, 511.
                    for (int i = 0; i < defaultCount; ++i) {
                        final int start = i * 31;
                        final kotlin.ranges.IntRange range = RangeUtils.until(start, Math.min(start + 31, parameterCount));
                        final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                        final IntRangeCursor iterator = range.iterator();
                        while (iterator.hasNext) {
                            final int nextInt = iterator.nextInt();
                            Integer bit = 1;
                            if (nextInt < 0) {
                                bit = ((args[nextInt] != null) ? 0 : 1);
                            }
                            list.add(bit);
                        }
                        int mask = 0;
                        final Iterator iterator2 = list.iterator();
                        int shift = 0;
                        while (iterator2.hasNext()) {
                            final int nextShift = shift + 1;
                            if (shift < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // The k-th parameter of a chunk sets bit k.
                            mask |= ((Number)iterator2.next()).intValue() << shift;
                            shift = nextShift;
                        }
                        defaultMasks[i] = mask;
                    }
                    final Object[] callArgs = new Object[length];
                    for (int paramIndex = 0; paramIndex < length; ++paramIndex) {
                        Object arg;
                        if (paramIndex >= 0 && paramIndex < parameterCount) {
                            if (paramIndex >= 0 && paramIndex < 0) {
                                arg = args[paramIndex];
                            }
                            else {
                                // Primitive parameters get the zero of their own type, because
                                // Method.invoke rejects null for a primitive parameter with
                                // IllegalArgumentException. Parameters of reference type stay
                                // null.
                                final String name = method.getParameterTypes()[paramIndex].getName();
                                arg = null;
                                switch (name) {
                                    case "short": {
                                        arg = (short)0;
                                        break;
                                    }
                                    case "long": {
                                        arg = 0L;
                                        break;
                                    }
                                    case "int": {
                                        arg = Integer.valueOf(0);
                                        break;
                                    }
                                    case "float": {
                                        arg = 0.0f;
                                        break;
                                    }
                                    case "double": {
                                        arg = 0.0;
                                        break;
                                    }
                                    case "char": {
                                        arg = Character.valueOf('\0');
                                        break;
                                    }
                                    case "byte": {
                                        arg = (byte)0;
                                        break;
                                    }
                                    case "boolean": {
                                        arg = Boolean.FALSE;
                                        break;
                                    }
                                }
                            }
                        }
                        else if (paramIndex == parameterCount) {
                            arg = composer2;
                        }
                        else {
                            // Indices from parameterCount + 1 up to defaultsStart - 1 get the
                            // Integer 0. Indices from defaultsStart take the mask for that
                            // position. An index outside these ranges fails with "Unexpected
                            // index".
                            if (paramIndex != fatherNodePosition && (parameterCount + 2 > paramIndex || paramIndex >= defaultsStart)) {
                                if (defaultsStart > paramIndex || paramIndex >= length) {
                                    DispatchAdapter.throwIllegalState("Unexpected index");
                                    return null;
                                }
                                arg = defaultMasks[paramIndex - defaultsStart];
                                callArgs[paramIndex] = arg;
                                continue;
                            }
                            arg = value;
                        }
                        callArgs[paramIndex] = arg;
                    }
                    // The method is static, so the receiver is null. An exception thrown inside it
                    // arrives wrapped in InvocationTargetException and is rethrown as is.
                    method.invoke(null, Arrays.copyOf(callArgs, length));
                    return Unit.INSTANCE;
                }
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable leave invoke without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
