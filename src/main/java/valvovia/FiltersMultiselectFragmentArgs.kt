/*
 * Moves the chosen multi-choice filter into and out of a navigation Bundle under the key
 * "filterItem", so toBundle and fromBundle must keep using the same key.
 */
package valvovia

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter

/** The arguments of a filter's options screen, as Safe Args writes them. */
data class FiltersMultiselectFragmentArgs(val filterItem: MultipleChoiceFilter) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("filterItem", filterItem) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FiltersMultiselectFragmentArgs {
            // Setting the class loader lets the Parcelable be rebuilt from the bundle; a missing
            // item throws instead of producing null.
            bundle.classLoader = FiltersMultiselectFragmentArgs::class.java.classLoader
            val item = BundleCompat.getParcelable(bundle, "filterItem", MultipleChoiceFilter::class.java)
                ?: throw IllegalArgumentException("Required argument \"filterItem\" is missing and does not have an android:defaultValue")
            return FiltersMultiselectFragmentArgs(item)
        }
    }
}
