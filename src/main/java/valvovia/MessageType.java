/*
 * Message kinds with fixed numbers 0 to 3, exposed through NumberedEnum's getNumber.
 */
package valvovia;

public enum MessageType implements NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int number;

    MessageType(int number) {
        this.number = number;
    }

    @Override // valvovia.NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
