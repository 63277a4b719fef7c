package valvovia

import kotlinx.serialization.Serializable

/** The answer of OfferApi: the text of the legal document asked for. */
@Serializable
data class OfferDto(val text: String? = null)
