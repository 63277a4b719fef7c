package valvovia

import android.content.Context

/**
 * Checks whether shared preferences hold saved data, if the predicate allows the check
 */
class PreferenceChecker(
    context: Context,
    prefsName: String,
    keys0: Set<String>,
    private val predicate: suspend (Any) -> Boolean,
    private val store: Any,
) {

    private val prefs by lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    // ALL_KEYS means every key in the preferences counts
    private val keys: Set<String>? =
        if (keys0 === ALL_KEYS) null else keys0.toMutableSet()

    suspend fun hasSavedData(
        params: Any
    ): Boolean {
        // The predicate runs first; when it returns false the preferences are never read, and the
        // lazy prefs are never loaded.
        return predicate(params)
                && if(keys == null) {
            prefs.all.isNotEmpty()
        } else {
            // One listed key being present is enough.
            keys.any(prefs::contains)
        }
    }
}
