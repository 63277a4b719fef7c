package valvovia

/** One config manager parameter as ConfigParamsLoader reads it: its code and its value. */
data class ConfigParamEntry(val code: String, val value: String)
