/*
 * Immutable pair of a name and an integer count, fixed at construction.
 */
package valvovia;

public class CountedName {

    public final String name;
    public final int count;

    public CountedName(String n, int c) {
        this.name = n;
        this.count = c;
    }
}
