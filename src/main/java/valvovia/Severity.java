package valvovia;

/**
 * Severity levels, each with a fixed number from 0 to 2 that getNumber returns.
 */
public enum Severity implements NumberedEnum {
    WARNING(0),
    ERROR(1),
    HIDDEN(2);

    public final int number;

    Severity(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return number;
    }
}
