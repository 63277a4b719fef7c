package com.zenrorio.phoenix.interactors

/** The login check refused the login; [errorCode] is the server's code of the refusal. */
class CheckLoginException(val errorCode: String, message: String? = null) : Exception(message)
