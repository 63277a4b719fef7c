package validation

/** A parental PIN is four digits. */
val String.isPinCorrect: Boolean get() = length == 4 && all { it.isDigit() }
