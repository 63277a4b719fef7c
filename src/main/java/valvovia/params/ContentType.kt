package valvovia.params

/** The kind of items a filtered list holds: everything, films or series ([code] is filter[vod_type]). */
enum class ContentType(val code: String) {
    ALL("all"),
    FILMS("film"),
    SERIES("serial");

    /** Its position on the filters' content type switch. */
    val position: valvovia.SwitchPosition get() = valvovia.SwitchPosition.entries[ordinal]
}
