package licensing

import com.zenrorio.phoenix.core.drm.DrmManager
import license.LicenseType
import valvovia.LegalTextRepository

/** The text of a legal document for this device, or of a campaign's rules. */
class LicenseCheckingInteractor(
    private val legalTextRepository: LegalTextRepository,
    private val drmManager: DrmManager,
) {
    suspend fun validateLicense(licenseType: LicenseType): String =
        legalTextRepository.fetchLegalText(licenseType, drmManager.getDeviceId())

    suspend fun checkCampaign(campaignId: String): String = legalTextRepository.fetchCampaignDescription(campaignId)
}
