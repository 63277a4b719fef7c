package valvovia

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import java.io.Serializable

/** Renamed bundle helpers: `bundleOf` (androidx.core.os) and the typed getters of [BundleCompat]. */
object BundleUtils {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, clazz: Class<T>, key: String): T? = BundleCompat.getParcelable(bundle, key, clazz)

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, clazz: Class<T>, key: String): T? = BundleCompat.getParcelable(bundle, key, clazz)

    @JvmStatic
    fun <T : Serializable> getSerializableCompat(bundle: Bundle, clazz: Class<T>, key: String): T? = BundleCompat.getSerializable(bundle, key, clazz)
}
