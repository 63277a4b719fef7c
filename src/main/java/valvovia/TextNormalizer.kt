package valvovia

/** The form names are compared in by the local channel search: lower case, "ё" as "е", no outer spaces. */
class TextNormalizer {
    fun normalize(text: String): String = text.trim().lowercase().replace('ё', 'е')
}
