package valvovia

import android.util.Log

/** Renamed grab-bag: the series card's ratings and genres lines, log lines and a track's language name. */
object CommonUtils2 {
    /** The series card's rating views: one text per rating, "name value". */
    @JvmStatic
    fun addRatingViews(layout: com.google.android.flexbox.FlexboxLayout, ratings: List<com.zenrorio.phoenix.core.model.ui.synthetic.RatingData>, inflater: android.view.LayoutInflater) {
        layout.removeAllViews()
        for (rating in ratings) {
            layout.addView(android.widget.TextView(inflater.context).apply { text = listOfNotNull(rating.name, rating.value).joinToString(" ") })
        }
        layout.visibility = if (ratings.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    }

    /** [text] at [sizePx] pixels. */
    @JvmStatic
    fun sizedText(context: android.content.Context, sizePx: Int, text: String): CharSequence =
        android.text.SpannableString(text).apply { setSpan(android.text.style.AbsoluteSizeSpan(sizePx), 0, length, 0) }

    /** The genres line headed by the age rating ("16+, драма"). */
    @JvmStatic
    fun formatWithAgeRating(context: android.content.Context, ageRating: Int, genres: String): String =
        listOf("$ageRating+", genres).filter { it.isNotEmpty() }.joinToString(", ")

    private const val TAG = "CommonUtils2"

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    /** The track's language as its name in the device's language, or null when it has none. */
    @JvmStatic
    fun getDisplayLanguageName(track: SubtitleTrack): String? =
        track.language?.takeIf { it.isNotBlank() }?.let { java.util.Locale.forLanguageTag(it).displayLanguage }
}
