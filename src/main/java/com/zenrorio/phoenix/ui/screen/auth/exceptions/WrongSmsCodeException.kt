/*
 * Exception subclass without a message; callers tell it apart only by its class.
 */
package com.zenrorio.phoenix.ui.screen.auth.exceptions

class WrongSmsCodeException : Exception()
