/*
 * BaseWrapper subclass that adds a Class to the name passed up.
 */
package valvovia;

public final class TypedWrapper extends BaseWrapper {
    public final Class<?> type;

    public TypedWrapper(WrapperName name, Class<?> cls) {
        super(name);
        this.type = cls;
    }
}
