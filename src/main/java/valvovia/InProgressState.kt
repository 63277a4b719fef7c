/*
 * Wraps the latest gesture event in a state whose equality, hash and text depend only on that
 * event.
 */
package valvovia

/**
 * In-progress state holding the latest event.
 */
class InProgressState(val latestEvent: GestureEvent) : Preconditions() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals this one.
        if (other == null || InProgressState::class.java != other.javaClass) return false
        return latestEvent == (other as InProgressState).latestEvent
    }

    override fun hashCode(): Int = latestEvent.hashCode() - 31

    override fun toString(): String = "InProgress(latestEvent=$latestEvent, direction=-1)"
}
