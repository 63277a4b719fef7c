/*
 * Builds RESPONSE_ADAPTER_KEY once, when the class loads, from ResponseAdapter's class reference
 * plus a type reference if that lookup succeeds.
 */
package valvovia;

public abstract class ResponseAdapterAttributeKeys {
    public static final TypedKey RESPONSE_ADAPTER_KEY;

    static {
        ClassRef classRef = ReflectionLookup.factory.classOf(ResponseAdapter.class);
        TypeRef typeRef = null;
        try {
            // Any Throwable from typeOf leaves typeRef null.
            typeRef = ReflectionLookup.typeOf(ResponseAdapter.class);
        } catch (Throwable e) {
            // the type reference is optional; the key is built without it
        }
        TypeDescriptor typeDescriptor = new TypeDescriptor(classRef, typeRef);
        RESPONSE_ADAPTER_KEY = new TypedKey("ResponseAdapterAttributeKey", typeDescriptor);
    }
}
