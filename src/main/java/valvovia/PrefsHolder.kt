package valvovia

import android.content.Context
import android.content.SharedPreferences

/** The app's private preference files by name, and the JSON codec their values are stored in. */
class PrefsHolder(val context: Context, @JvmField val converter: ResponseConverter) {
    fun getPreferences(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
