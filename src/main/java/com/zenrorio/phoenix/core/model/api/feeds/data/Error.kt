/*
 * Serializable error record whose four text fields each default to null when absent.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
class Error (
        val detail: String? = null,
        val status: String? = null,
        val code: String? = null,
        val title: String? = null
    )
