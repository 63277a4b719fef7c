/*
 * Checked exception with no message, cause or extra fields.
 */
package com.zenrorio.phoenix.interactors.vod

internal class LoadNextEpisodeException : Exception()
