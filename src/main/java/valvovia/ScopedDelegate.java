/*
 * Type delegate that carries a fixed TypeScope. copyWithScope builds a new delegate around a
 * different result but keeps the same scope.
 */
package valvovia;

public final class ScopedDelegate extends BaseTypeDelegate {
    public final TypeScope scope;

    public ScopedDelegate(SimpleTypeResult simpleTypeResult, TypeScope scope) {
        super(simpleTypeResult);
        this.scope = scope;
    }

    @Override
    public final TypeDelegate copyWithScope(SimpleTypeResult simpleTypeResult) {
        return new ScopedDelegate(simpleTypeResult, this.scope);
    }

    @Override
    public final TypeScope getScope() {
        return this.scope;
    }
}
