package valvovia

/** One config manager parameter as ConfigLoader2 reads it: its code and its value. */
data class ConfigParamEntry(val code: String, val value: String)
