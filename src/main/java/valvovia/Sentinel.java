/*
 * Marker with a shared INSTANCE: any Sentinel equals any other and all share hash zero, which
 * keeps equals and hashCode consistent.
 */
package valvovia;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    static {
        IntValues.of(0);
        IntValues.of(1);
        IntValues.of(2);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof Sentinel);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
