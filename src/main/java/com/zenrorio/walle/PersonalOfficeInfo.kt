/*
 * Immutable bundle of personal-office identifiers, token and string-typed dates.
 */
package com.zenrorio.walle

data class PersonalOfficeInfo(
    val guid: String,
    val token: String,
    val expiryDate: String,
    val issueDate: String,
    val abonentId: String
)
