/*
 * Value wrapper around a ProfilingTrigger. Its equality, hash and text form all come from that
 * trigger.
 */
package valvovia;

public final class ProfilingManagerInfo extends AbstractProfilingManagerInfo {

    public final ProfilingTrigger profilingTrigger;

    public ProfilingManagerInfo(ProfilingTrigger profilingTrigger) {
        this.profilingTrigger = profilingTrigger;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractProfilingManagerInfo) {
            return this.profilingTrigger.equals(((ProfilingManagerInfo) ((AbstractProfilingManagerInfo) obj)).profilingTrigger);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the trigger's hash XOR 1000003; for example, a trigger hash of 0 gives
        // 1000003.
        return this.profilingTrigger.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "ProfilingManagerInfo{profilingTrigger=" + String.valueOf(this.profilingTrigger) + "}";
    }
}
