/*
 * A function reference to Boolean's and, shared as one INSTANCE, that combines its first two
 * Boolean arguments and ignores the third.
 */
package valvovia;

public final class BooleanAndOperation extends FunctionRefBase implements TriFunction
{
    public static final BooleanAndOperation INSTANCE = new BooleanAndOperation(3, Boolean.TYPE, "and", "and(Z)Z", 4);


    public BooleanAndOperation(int arity, Class owner, String name, String signature, int flags)
    {
        super(arity, owner, name, signature, flags);
    }


    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3)
    {
        // Uses the non-short-circuit & on unboxed values; a null first or second argument throws
        // when unboxed.
        return Boolean.valueOf((((Boolean) obj).booleanValue() & ((Boolean) obj2).booleanValue()));
    }
}
