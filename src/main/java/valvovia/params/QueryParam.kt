package valvovia.params

/** One query parameter of a catalogue request, e.g. filter[genre]=g-comedy,g-drama. */
data class QueryParam(val key: String, val value: String)
