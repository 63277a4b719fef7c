/*
 * Adapts the Walle DRM library to the player's PlayerComponent, decrypting segments, supplying
 * session tokens and setting the license domain. Walle's DrmException is rethrown as the player's
 * own exception types, except in fetchLicense.
 */
package valvovia

import android.net.Uri
import com.zenrorio.exovideoplayer.components.gs.GsDrmDecryptor
import com.zenrorio.exovideoplayer.components.gs.PlayerComponent
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.walle.DecChunkIn
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.Walle

class WalleDrmDecryptor(private val holder: BaseDetailsActivity) : PlayerComponent {

    override fun decryptSegment(
            segmentUrl: Uri,
            kid: ByteArray,
            sn: ByteArray?,
            pssh: ByteArray,
            mode: Int
    ): ByteArray {
        return try {
            holder.drmManager
            // The key ID bytes are decoded as UTF-8 to give the string Walle expects.
            val kidString = String(kid, Charsets.UTF_8)

            // A missing sn becomes an empty array, and mode is passed as an unsigned int.
            Walle.decryptChunk(0L, kidString, DecChunkIn(sn ?: ByteArray(0), pssh, mode.toUInt()))
                    .plainChunk
        } catch (de: DrmException) {
            throw GsDrmDecryptor.DrmException.SegmentDecryptException(segmentUrl.toString(), de.code, de.message, de)
        }
    }

    override fun getSessionToken(): SessionCredentials = try {
        holder.drmManager
        val token = Walle.getSessionToken(0L)
        // Copies the token's query and value into the player's credential type.
        SessionCredentials(token.query, token.value)
    } catch (de: DrmException) {
        throw GsDrmDecryptor.DrmException.SessionTokenException(de.code, de.message, de)
    }

    override suspend fun fetchLicense(domain: String) {
        try {
            // Only DrmException is swallowed here, so any other failure reaches the caller.
            holder.drmManager.setDomain(domain)
        } catch (de: DrmException) {
            // a failed DRM preparation is ignored
        }
    }
}
