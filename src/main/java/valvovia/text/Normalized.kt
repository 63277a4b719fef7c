package valvovia.text

import java.text.Normalizer

/** The text in Unicode composed form (NFC), without surrounding blanks. */
fun String.normalized(): String = Normalizer.normalize(this, Normalizer.Form.NFC).trim()
