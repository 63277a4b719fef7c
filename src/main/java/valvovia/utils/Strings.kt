package valvovia.utils

/** The string, or null when it is null or blank. */
fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }
