/*
 * Carries no message or cause; only its type signals the failure.
 */
package com.zenrorio.phoenix.ui.screen.auth.exceptions

class LicenseCheckingException : Exception()
