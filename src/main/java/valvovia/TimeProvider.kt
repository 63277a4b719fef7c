package valvovia

/** Source of the current time. */
class TimeProvider {
    fun now(): Long = System.currentTimeMillis()
}
