package valvovia

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zenrorio.phoenix.ui.screen.filters.year.FiltersYearPickerArguments

/** The arguments of the year picker, as Safe Args writes them. */
data class FiltersYearPickerFragmentArgs(val yearPickerArgs: FiltersYearPickerArguments) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("yearPickerArgs", yearPickerArgs) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FiltersYearPickerFragmentArgs {
            bundle.classLoader = FiltersYearPickerFragmentArgs::class.java.classLoader
            val args = BundleCompat.getParcelable(bundle, "yearPickerArgs", FiltersYearPickerArguments::class.java)
                ?: throw IllegalArgumentException("Required argument \"yearPickerArgs\" is missing and does not have an android:defaultValue")
            return FiltersYearPickerFragmentArgs(args)
        }
    }
}
