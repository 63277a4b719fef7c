package valvovia;

/**
 * Four variance kinds, each carrying a fixed number from 0 to 3, returned by getNumber.
 */
public enum KVariance implements NumberedEnum {
    IN(0),
    OUT(1),
    INV(2),
    STAR(3);

    public final int number;

    KVariance(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return this.number;
    }
}
