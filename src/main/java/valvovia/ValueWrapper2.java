/*
 * Subclass of ValueWrapperBase that holds a single ValueType as given.
 */
package valvovia;

public final class ValueWrapper2 extends ValueWrapperBase
{

	public final ValueType value;


	public ValueWrapper2(final ValueType value)
	{
		this.value = value;
	}
}
