/*
 * Wraps an int style code as a value object: instances are equal when their codes match, the hash
 * follows the code, and toString names 0 Normal, 1 Italic and any other code Invalid.
 */
package valvovia;

public final class FontStyle {

    public final int style;

    public FontStyle(int i) {
        this.style = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FontStyle) {
            int i = ((FontStyle) obj).style;
            if (this.style == i) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.style);
    }

    @Override
    public final String toString() {
        int i = this.style;
        if (i == 0) {
            return "Normal";
        }
        if (i == 1) {
            return "Italic";
        }
        return "Invalid";
    }
}
