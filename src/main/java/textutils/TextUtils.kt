package textutils

/** [text] and a space after it. */
fun StringBuilder.appendWithSpace(text: CharSequence?): StringBuilder = append(text).append(' ')

/** [text] and a line break after it. */
fun StringBuilder.appendWithLineBreak(text: CharSequence?): StringBuilder = append(text).append('\n')

fun StringBuilder.appendLineBreak(): StringBuilder = append('\n')
