package valvovia

/** The promo code screen's explanatory text (the "ott.activatescratchcard.explanatorytext" template; null without one). */
data class ExplanationState(@JvmField val text: String?)
