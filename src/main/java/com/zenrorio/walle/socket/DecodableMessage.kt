package com.zenrorio.walle.socket

/**
 * A message decoded from the QR sign-in socket. Gson may leave non-null fields null, so each
 * message says whether it is complete.
 */
interface DecodableMessage {
    fun isValid(): Boolean
}
