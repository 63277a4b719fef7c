package com.zenrorio.exovideoplayer.components.gs

import android.net.Uri
import valvovia.SessionCredentials

/**
 * The DRM side the player's data sources call (WalleDrmDecryptor implements it): decrypting a
 * chunk, the session token appended to stream URLs, and preparing a licence domain. Failures come
 * as GsDrmDecryptor.DrmException subclasses.
 */
interface PlayerComponent {

    /** Decrypts one chunk; requestId numbers the call so it can be interrupted. */
    @Throws(GsDrmDecryptor.DrmException.SegmentDecryptException::class)
    fun decryptSegment(segmentUrl: Uri, kid: ByteArray, sn: ByteArray?, pssh: ByteArray, mode: Int): ByteArray

    @Throws(GsDrmDecryptor.DrmException.SessionTokenException::class)
    fun getSessionToken(): SessionCredentials

    suspend fun fetchLicense(domain: String)
}
