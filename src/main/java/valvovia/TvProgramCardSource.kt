package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a programme card was opened from, for the statistics of its reminders. */
@Parcelize
enum class TvProgramCardSource : Parcelable { SearchProgramCard, OtherProgramCard }
