package valvovia.config

/** One config manager parameter: its code and its value. */
data class ConfigEntity(val code: String, val value: String)
