package com.zenrorio.walle

class TokenInfoMessage : com.zenrorio.walle.socket.DecodableMessage {
    /**
     * Defaults to "token_info". The token stays an empty string until it is assigned.
     */
    var messageType = "token_info"
    var token = ""

    /** Gson may leave the token null. */
    override fun isValid(): Boolean = token != null
}
