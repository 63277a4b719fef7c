/*
 * Holds one SourceValue on top of BaseWrapper3.
 */
package valvovia;

public final class WrappedSource2 extends BaseWrapper3 {

    public final SourceValue value;

    public WrappedSource2(SourceValue sourceValue) {
        this.value = sourceValue;
    }
}
