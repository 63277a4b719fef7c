/*
 * Wraps one value and describes it as the class simple name, a colon and the value, such as
 * "DescribedPayload: x".
 */
package valvovia;

public final class DescribedPayload implements Describable {

    public final Value2 value;

    public DescribedPayload(Value2 value) {
        this.value = value;
    }

    @Override
    public final String describe() {
        return new StringBuilder(DescribedPayload.class.getSimpleName()).append(": ").append(this.value).toString();
    }
}
