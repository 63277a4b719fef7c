package valvovia

import android.view.textclassifier.TextClassification

import java.util.ArrayList

/**
 * Represents a result of text classification.
 *
 * @param text Text for which classification occurred
 * @param selection Range of text that was classified
 * @param textClassification Result of the classification
 * @param icons Icons related to the classification results
 */
data class TextClassificationResult(
    val text: CharSequence,
    val selection: i8c,
    val textClassification: TextClassification,
    val icons: ArrayList<*>,
)
