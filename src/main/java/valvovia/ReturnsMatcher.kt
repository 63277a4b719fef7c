/*
 * Abstract check that a callable's return type equals one built-in type, which the selector picks
 * from the callable's module.
 */
package valvovia

abstract class ReturnsMatcher(
    expected: String,
    private val valueSelector: (BuiltInTypes) -> Any?
) : DescriptorCheck {

    override val description = "must return $expected"

    public override fun describeMismatch(piStub: CallableInfo): String = mismatchMessage(this, piStub)

    public override fun matches(piStub: CallableInfo): Boolean {
        val returnType = piStub.returnType
        val builtIns = moduleOf(piStub).builtIns
        // A null selector result matches only a null return type.
        return returnType == valueSelector(builtIns)
    }

}
