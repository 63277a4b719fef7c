package valvovia

import androidx.recyclerview.widget.DiffUtil

/** Renamed grab-bag of DiffUtil and navigation calls. */
object MapUtils {

    /** `DiffUtil.calculateDiff(callback)` with move detection. */
    @JvmStatic
    fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)

    /** `findNavController().navigate(directions, options)` from [fragment]. */
    @JvmStatic
    fun navigateTo(fragment: androidx.fragment.app.Fragment, directions: androidx.navigation.NavDirections, options: androidx.navigation.NavOptions?) =
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(directions, options)
}
