/*
 * Loads legal texts by license type and campaign descriptions by id, using two separate service
 * providers. Both methods run their work inside runCatching and then call getOrThrow, so any
 * failure is rethrown to the caller. When the text is missing, the result is an empty string.
 */
package valvovia

import license.LicenseType
import retrofit2.HttpException

class LegalTextRepository(
    private val legalApiProvider: ServiceProvider,
    private val campaignApiProvider: ServiceProvider,
    private val responseParser: ResponseConverter
) {

    suspend fun fetchLegalText(
        dto: LicenseType,
        mac: String
    ) :String {
        val resultCatching = runCatching {
            val api = legalApiProvider.getApi<OfferApi>()
            // Only the user agreement and the privacy policy have offer codes; any other license
            // type sends an empty code in the request.
            val code = when (dto) {
                LicenseType.USER_AGREEMENT -> "licenceNonSTB"
                LicenseType.PRIVACY_POLICY -> "ott.privacyPolicy"
                else -> ""
            }

            // The MAC goes in the request body, and a null text in the parsed OfferDto becomes an
            // empty string.
            api.fetchOffer(code, LicenseRequest(mac)).parseResponseBody<OfferDto>(responseParser).text ?: ""

        }

        return resultCatching.getOrThrow()
    }

    suspend fun fetchCampaignDescription(
        id: String
    ) : String {
        val resultCatching = runCatching {
            val code = "campaignDescription.$id"
            val api = campaignApiProvider.getApi<CampaignDescriptionApi>()
            val response = api.fetch(code)
            if (response.isSuccessful) {
                response.body()?.firstOrNull()?.text
            } else {
                throw HttpException(response)
            }
        }

        return resultCatching.getOrThrow() ?: ""
    }
}
