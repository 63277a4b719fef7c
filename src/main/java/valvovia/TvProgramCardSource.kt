package valvovia

/** Where a programme card was opened from, for the statistics of its reminders. */
enum class TvProgramCardSource { SearchProgramCard, OtherProgramCard }
