/*
 * A mutable pair of a channel id and its record state with value-based equality, hashing and text
 * form.
 */
package valvovia

public class IdAndState {
    @JvmField public var id: String? = null

    /** Channel record state. */
    @JvmField public var state: ChannelRecord.State? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAndState) return false
        if (id != other.id) return false
        // Two instances are equal only when their ids are equal and their states are the same
        // instance.
        if (state !== other.state) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id or state hashes as 0.
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "IdAndState(id=$id, state=$state)"
    }
}
