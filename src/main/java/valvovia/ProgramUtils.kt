package valvovia

object ProgramUtils {
    /** A programme that has not started yet. */
    @JvmStatic
    fun isUpcoming(program: SortableParcelable): Boolean = (program as MdsProgram).startTime > System.currentTimeMillis()

    /** On air now: its start and end both count. */
    @JvmStatic
    fun isOnAir(program: MdsProgram): Boolean = System.currentTimeMillis() in program.startTime..program.endTime

    @JvmStatic
    fun isAgeRestricted(program: MdsProgram): Boolean = program.restricted == true
}
