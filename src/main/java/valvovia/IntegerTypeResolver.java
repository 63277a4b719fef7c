/*
 * Always resolves to the module's built-in primitive INT type; the constructor's int goes
 * unchanged to the base class.
 */
package valvovia;

public final class IntegerTypeResolver extends TypeResolverBase {
    @Override
    public final TypeBase resolveType(TypeModule module) {
        BuiltInTypes builtIns = module.getBuiltIns();
        return builtIns.getPrimitiveType(PrimitiveKind.INT);
    }

    public IntegerTypeResolver(int n) {
        super(n);
    }
}
