package com.zenrorio.exovideoplayer.components.gs

import android.net.Uri
import java.io.IOException
import valvovia.SessionCredentials

/**
 * Representation of an DRM service.
 */
interface GsDrmDecryptor {

    val licenseUrl: String

    /**
     * Header values may be null.
     */
    val licenseHeaders: Map<String, String?>

    /**
     * The exception is declared on the getter, so every read of sessionToken may throw
     * SessionTokenException.
     */
    @get:Throws(DrmException.SessionTokenException::class)
    val sessionToken: SessionCredentials

    /**
     * Downloads key for segment.
     *
     * @param keyUrl url to link key
     * @return key data
     */
    @Throws(DrmException.KeyDownloadException::class)
    fun downloadKey(keyUrl: String): ByteArray

    /**
     * Requests keys.
     *
     * @param uri url
     * @param callback callback for the result
     */
    fun requestKeys(uri: String, callback: (Result<ByteArray>) -> Unit): Any

    /**
     * Decrypts segment.
     *
     * @param uri url to segment
     * @param segmentData segment data
     * @return decrypted data
     */
    @Throws(DrmException.SegmentDecryptException::class)
    fun decryptSegment(
        uri: Uri,
        encryptedKey: ByteArray,
        contentKey: ByteArray,
        segmentData: ByteArray,
        drmType: Int
    ): ByteArray

    fun setSessionState(state: Int)

    /**
     * Base class for DRM errors.
     */
    @Suppress("CanSealedSubClassBeObject")
    sealed class DrmException(val errorCode: Int, val errorData: String?, message: String, cause: Throwable?) :
        IOException(message, cause) {

        // DrmException extends IOException, so handlers that catch IOException also receive these;
        // a null drmMessage shows as "null" in the message text.
        class KeyDownloadException(keyUrl: String, drmCode: Int, drmMessage: String?, exception: Exception) :
            DrmException(drmCode, drmMessage, "Failed to download key $keyUrl: $drmMessage, code = $drmCode", exception)

        class SessionTokenException(drmCode: Int, drmMessage: String?, exception: Exception) :
            DrmException(drmCode, drmMessage, "Failed to get session token: $drmMessage, code = $drmCode", exception)

        // segmentUrl only feeds the message, while drmCode and drmMessage stay readable as
        // properties.
        class SegmentDecryptException(segmentUrl: String, drmCode: Int, drmMessage: String?, exception: Exception) :
            DrmException(
                drmCode,
                drmMessage,
                "Failed to decrypt segment $segmentUrl: $drmMessage, code = $drmCode",
                exception
            )
    }
}
