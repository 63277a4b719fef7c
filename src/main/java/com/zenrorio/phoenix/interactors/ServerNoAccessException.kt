/*
 * Exception subclass with no message or cause, so only its type carries meaning.
 */
package com.zenrorio.phoenix.interactors

class ServerNoAccessException : Exception()
