/*
 * Writes its text under AutofillKeys.textKey into the given property receiver.
 */
package valvovia;

public final class StringParameter extends ModifierNode implements PropertyApplier {

    public String text;

    @Override // valvovia.PropertyApplier
    public final void serialize(PropertyReceiver receiver) {
        receiver.set(AutofillKeys.textKey, this.text);
    }
}
