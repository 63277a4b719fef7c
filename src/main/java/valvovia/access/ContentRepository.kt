package valvovia.access

import valvovia.PurchaseInfo

/** The remote source ContentAccessChecker asks for a content's purchase info (tiers, error, denial, ads). */
interface ContentRepository {
    suspend fun fetchPurchaseInfo(contentId: String): PurchaseInfo
}
