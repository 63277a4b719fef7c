package valvovia

/**
 * For example, "q=0.5" gives quality 0.5, while "q=2" gives 1.0.
 */
data class HeaderValue(
    val value: String, val params: List<HeaderParam>
) {
    // Weight taken from the "q" parameter; 1.0 when missing, unparsable or outside 0..1.
    val quality: Double = params.firstOrNull { it.name == "q" }?.value?.toDoubleOrNull()?.takeIf { it in 0.0..1.0 } ?: 1.0
}
