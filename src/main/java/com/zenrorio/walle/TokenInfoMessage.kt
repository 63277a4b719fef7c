package com.zenrorio.walle

class TokenInfoMessage {
    /**
     * Defaults to "token_info". The token stays an empty string until it is assigned.
     */
    var messageType = "token_info"
    var token = ""
}
