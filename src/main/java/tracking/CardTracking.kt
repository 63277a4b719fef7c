package tracking

/** The dialog screens a statistics event names. */
enum class DialogScreen { CARD_DIALOG_SCREEN }

/** Statistics events: a back press and the screen it left. */
object AnalyticsEvent {
    object BackPress {
        enum class Source { CARD_DETAILS }
    }
}
