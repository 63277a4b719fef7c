/*
 * Carries no message or data; callers tell it apart only by type.
 */
package com.zenrorio.phoenix.ui.global.exceptions

class NoAuthException : Exception()
