/*
 * Plain token holder built from PersonalOfficeTokenInfoJson, with meta flattened to JSON text.
 */
package com.zenrorio.shieldauthlib

data class PersonalOfficeTokenInfo(
    val token: String,
    val meta: String? = null
) {

    companion object {
        fun create(from: PersonalOfficeTokenInfoJson?): PersonalOfficeTokenInfo? {
            // Returns null only when from is null, because its token is non-null.
            return PersonalOfficeTokenInfo(from?.token ?: return null, from.meta?.toString())
        }
    }
}
