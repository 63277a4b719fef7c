/*
 * Computes a package-style prefix by rendering a built-in class name through the container's name
 * renderer and cutting the text at the simple name. Kind 0 uses the collection class, and any
 * other kind uses the class named Array.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ClassNameLookup implements Function0 {
    public final int kind;
    public final RenderContext container;
    public final BuiltInTypes typeRef;

    public ClassNameLookup(RenderContext container, BuiltInTypes typeRef, int i) {
        this.kind = i;
        this.container = container;
        this.typeRef = typeRef;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NameRenderer renderer = this.container.environment.getNameRenderer();
                this.typeRef.getClass();
                String rendered = renderer.render(this.typeRef.classFor(StandardNames.COLLECTION), this.container);
                // If rendering gives "kotlin.collections.Collection", the result is
                // "kotlin.collections."; if the delimiter is absent, the whole rendered text is
                // returned.
                return kotlin.text.StringsKt.substringBefore(rendered, "Collection", rendered);
            default:
                String rendered2 = this.container.environment.getNameRenderer().render(this.typeRef.classNamed("Array"), this.container);
                return kotlin.text.StringsKt.substringBefore(rendered2, "Array", rendered2);
        }
    }
}
