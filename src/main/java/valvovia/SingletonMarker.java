/*
 * Every instance equals every other and hashes to 1, so instances are interchangeable as keys.
 */
package valvovia;

public final class SingletonMarker {

    public final boolean equals(Object obj) {
        return obj instanceof SingletonMarker;
    }

    public final int hashCode() {
        return Integer.hashCode(1);
    }
}
