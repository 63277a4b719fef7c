/*
 * Mutable personal office session record, filled by create from a CheckToken plus values supplied
 * by the caller.
 */
package com.zenrorio.shieldauthlib

data class PersonalOfficeInfo(
    var guid: String,
    var token: String,
    var expiryDate: String,
    var issueDate: String,
    var abonentId: String
) {
    companion object {
        /**
         * Maps customerId to guid and copies the expire and issued dates; token and abonentId pass
         * through unchanged.
         */
        fun create(from: CheckToken, token: String, abonentId: String) =
            PersonalOfficeInfo(
                guid = from.customerId,
                token = token,
                expiryDate = from.expireDate,
                issueDate = from.issuedDate,
                abonentId = abonentId
            )
    }
}
