/*
 * Joins with one slash and trims nothing, so a domain ending in "/" yields a double slash.
 */
package com.zenrorio.shieldauthlib.network

internal fun String.urlWithPath(path: ShieldPath): String = "$this/${path.path}"
