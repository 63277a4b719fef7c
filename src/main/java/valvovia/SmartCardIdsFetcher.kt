/*
 * Requests the user info, parses its joined-abonents JSON and returns each abonent's smart card id
 * in list order.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.shieldauthlib.AbonentInfo
import com.zenrorio.shieldauthlib.JoinedAbonentsDetails
import com.zenrorio.shieldauthlib.UserInfo
import com.zenrorio.shieldauthlib.fromJson
import com.zenrorio.walle.Walle

class SmartCardIdsFetcher(val drmManager: DrmManager) {
    suspend fun fetch(): List<String> {
        val userInfo =
            DrmManager.unwrapResult(Walle.Companion.requestUserInfo(0L)) as UserInfo
        return JoinedAbonentsDetails
            .fromJson(userInfo.joinedAbonentsDetails)
            .abonents
            .map(AbonentInfo::smartCardId)
    }
}
