/*
 * Exception with no message or cause, told apart only by its type.
 */
package com.zenrorio.phoenix.ui.screen.auth.exceptions

class WrongLoginOrPassException : Exception()
