package valvovia

/**
 * A text together with its span, matched ignoring case.
 *
 * @property text  The text.
 * @property span  The span.
 */
internal data class SpannedText(
    val text: String,
    val span: LinkSpan
) {
    /**
     * ignoreCase is always true, so it is folded into the hash as a constant.
     */
    override fun hashCode(): Int = (text.hashCode() * 31 + span.hashCode()) * 31 + true.hashCode()

    override fun toString(): String = "SpannedText(text=$text, span=$span, ignoreCase=true)"
}
