/*
 * Looks up an abonent id by smart card and converts JoinedAbonentsDetails to and from JSON with
 * the shared CommonNetwork.json instance.
 */
package com.zenrorio.shieldauthlib

import com.zenrorio.shieldauthlib.network.CommonNetwork

internal fun UserInfoExtended.findAbonentId(domainCode: String): String {
    // Returns the first abonent whose smartCardId equals domainCode, or an empty string if none
    // matches.
    return joinedAbonentsDetails.abonents.find { it.smartCardId == domainCode }?.abonentId ?: ""
}

internal fun JoinedAbonentsDetails.Companion.fromJson(str: String) =
    CommonNetwork.json.decodeFromString(JoinedAbonentsDetails.serializer(), str)

internal fun JoinedAbonentsDetails.toJson() =
    CommonNetwork.json.encodeToString(JoinedAbonentsDetails.serializer(), this)
