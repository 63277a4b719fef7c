/*
 * FunctionDescriptorBase variant that carries a lazily computed value from the given Function0 and
 * can rebuild itself for a new container, name and index.
 */
package valvovia;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;

public final class FunctionDescriptorCopy extends FunctionDescriptorBase {
    public final LazyHolder lazyValue;

    public FunctionDescriptorCopy(ContainingDeclaration containingDeclaration, FunctionDescriptorBase functionDescriptorBase, int index, Payload payload, DeclarationName name, TypeBase typeBase, boolean declaresDefault, boolean crossinline, boolean noinline, TypeBase elementType, Defaults2 defaults2, Function0 function0) {
        super(containingDeclaration, functionDescriptorBase, index, payload, name, typeBase, declaresDefault, crossinline, noinline, elementType, defaults2);
        // LazyKt.lazy defers function0 until first access and, in its default mode, computes it
        // once under synchronization.
        this.lazyValue = LazyKt.lazy(function0);
    }

    @Override
    public final FunctionDescriptorBase copyWithTypeSubstitution(DeclarationContainer declarationContainer, DeclarationName name, int index) {
        // The copy has no original (null), keeps annotations, type and flags, and uses
        // Defaults2.DEFAULT_FACTORY with a fresh ViewModelOwner over this; requireNonNull throws
        // if annotations or type are null.
        return new FunctionDescriptorCopy(declarationContainer, null, index, Objects.requireNonNull(getAnnotations()), name, Objects.requireNonNull(getType()), declaresDefault(), this.crossinline, noinline, elementType, Defaults2.DEFAULT_FACTORY, new ViewModelOwner(this, 3));
    }
}
