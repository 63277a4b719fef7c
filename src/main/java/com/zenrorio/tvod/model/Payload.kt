/*
 * Models a closed set of message payloads as serializable cases, most carrying a message type and
 * optional message id, plus a fieldless Unknown case; the two in-app confirmations also expose
 * message and error code through a shared interface.
 */
package com.zenrorio.tvod.model

import kotlinx.serialization.Serializable
import valvovia.ContentItem

/**
 * Payload values are (de)serialized with PayloadSerializer, not the default class-discriminator
 * scheme.
 */
@Serializable(with = PayloadSerializer::class)
sealed class Payload {

    /**
     * Lets callers read message and error code without knowing which concrete payload they hold.
     */
    interface ErrorInfo {
        val message: String?
        val errorCode: String?
    }

    @Serializable
    data class GetOrder(
        var message: String? = null,
        val messageId: String? = null,
        val messageType: String,
        val status: String,
        val url: String? = null,
        val recipientId: String? = null,
    ) : Payload()
    /**
     * A singleton with no fields, so every Unknown value is the same instance.
     */
    @Serializable
    object Unknown : Payload()

    @Serializable
    data class GetConfirmation(
        val messageId: String?,
        val messageType: String,
        val contentItems: List<ContentItem>,
        val recipientId: String? = null,
    ) : Payload()

    @Serializable
    data class GetInAppConfirmation(
        val messageType: String,
        val messageId: String?,
        val contentCode: String,
        val status: String,
        override val message: String?,
        override val errorCode: String?
    ) : Payload(), ErrorInfo

    @Serializable
    data class GetInAppRestoreConfirmation(
        val messageType: String,
        val messageId: String?,
        val status: String,
        override val message: String?,
        override val errorCode: String?
    ) : Payload(), ErrorInfo
}
