/*
 * Pairs an id with a type number and translates the type into a code; mapToCode reads only the
 * type.
 */
package valvovia;

public final class ValueMapping {
    public final int id;
    public final int type;

    public ValueMapping(int i, int i2) {
        this.id = i;
        this.type = i2;
    }

    public final int mapToCode() {
        // Six type values have codes of their own; every other type, for example 3, gives 0.
        int type = this.type;
        switch (type) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            case 29:
                return 12;
            case 42:
                return 16;
            default:
                return 0;
        }
    }
}
