/*
 * Declares an exception type that carries no message or cause.
 */
package com.zenrorio.phoenix.views.identifier

class MaskException : Exception()
