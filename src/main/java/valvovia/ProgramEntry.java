/*
 * Pair that holds final references to a Descriptor as first and a Payload2 as second.
 */
package valvovia;

public final class ProgramEntry {
    public final Descriptor first;
    public final Payload2 second;

    public ProgramEntry(Descriptor descriptor, Payload2 broadcast) {
        this.first = descriptor;
        this.second = broadcast;
    }
}
