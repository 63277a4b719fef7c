package valvovia

object ProgramUtils {
    /** A programme that has not started yet. */
    @JvmStatic
    fun isUpcoming(program: SortableParcelable): Boolean = (program as MdsProgram).startTime > System.currentTimeMillis()
}
