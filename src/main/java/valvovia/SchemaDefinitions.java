/*
 * When the class loads, it fills one RequestRegistry through DispatchFunction2(1) and another
 * through DispatchFunction2(2). Each registry is filled before it is stored in its field.
 */
package valvovia;

public abstract class SchemaDefinitions {

    public static final RequestRegistry PRIMARY_SCHEMA;
    public static final RequestRegistry SECONDARY_SCHEMA;

    static {
        final DispatchFunction2 primaryBuilder = new DispatchFunction2(1);
        final RequestRegistry primary = new RequestRegistry();
        primaryBuilder.invoke(primary);
        PRIMARY_SCHEMA = primary;
        final DispatchFunction2 secondaryBuilder = new DispatchFunction2(2);
        final RequestRegistry secondary = new RequestRegistry();
        secondaryBuilder.invoke(secondary);
        SECONDARY_SCHEMA = secondary;
    }
}
