package valvovia

/** Whether a content item of the user's lists is a film or a series (the list answer's "vodType"). */
enum class VodType {
    FILM,
    SERIAL,
    /** The search's lists (SearchRepository). */
    SearchVod,
    SearchPerson,
    SearchCatchup,
    SearchEpg,
    /** The catalogue lists' kinds (AdRepository): a channel's catch-up, a series' seasons. */
    CatchUp,
    SerialWithSeason,
}
