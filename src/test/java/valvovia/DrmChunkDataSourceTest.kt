/*
 * Wraps a four-byte ByteArrayDataSource in DrmChunkDataSource with a fake PlayerComponent, then
 * checks open, read and close, and how decryption errors leave open. The fake records the kid and
 * pssh it is handed. This shows that the source passes its key as kid, its iv as pssh and the
 * chunk bytes as sn.
 */
package valvovia

import android.net.Uri
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import com.zenrorio.exovideoplayer.components.gs.GsDrmDecryptor
import com.zenrorio.exovideoplayer.components.gs.PlayerComponent
import com.zenrorio.walle.DrmException
import java.io.InterruptedIOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The encrypted-chunk source of the player: whole chunk read, decrypted once, served as plaintext. */
@RunWith(RobolectricTestRunner::class)
class DrmChunkDataSourceTest {

    private val uri = Uri.parse("http://127.0.0.1/live/seg1.ts")
    private val cipher = byteArrayOf(10, 20, 30, 40)

    /** Decrypts by xor with the first key byte, or fails with the given DRM code. */
    private class Decryptor(val failCode: Int? = null) : PlayerComponent {
        // Set on each decryptSegment call so the test can compare it with the key given to the
        // source.
        var seenKey: ByteArray? = null
        var seenIv: ByteArray? = null
        override fun decryptSegment(segmentUrl: Uri, kid: ByteArray, sn: ByteArray?, pssh: ByteArray, mode: Int): ByteArray {
            seenKey = kid
            seenIv = pssh
            // When a failCode is given, the fake throws a SegmentDecryptException carrying that
            // code, wrapped around a DrmException with the same code.
            failCode?.let {
                throw GsDrmDecryptor.DrmException.SegmentDecryptException(
                    segmentUrl.toString(), it, "drm", DrmException("drm", it))
            }
            // With key byte 1, the xor turns 10, 20, 30, 40 into 11, 21, 31, 41; sn!! relies on
            // the source passing the cipher bytes.
            return sn!!.map { (it.toInt() xor kid[0].toInt()).toByte() }.toByteArray()
        }
        // Fixed values, because these tests only exercise decryptSegment.
        override fun getSessionToken() = SessionCredentials("token", "1")
        override suspend fun fetchLicense(domain: String) {}
    }

    @Test
    fun openDecryptsTheWholeChunkAndReadServesPlaintext() {
        val decryptor = Decryptor()
        val key = byteArrayOf(1)
        val iv = byteArrayOf(9, 9)
        val source = DrmChunkDataSource(ByteArrayDataSource(cipher), key, iv, decryptor)

        // open returns the plaintext length, 4, which here equals the cipher length.
        assertEquals(4L, source.open(DataSpec(uri)))
        assertEquals(uri, source.uri)
        val out = ByteArray(4)
        // A single read returns all four bytes, because the whole chunk was already decrypted in
        // open.
        assertEquals(4, source.read(out, 0, 4))
        assertArrayEquals(byteArrayOf(11, 21, 31, 41), out)
        assertArrayEquals(key, decryptor.seenKey)
        assertArrayEquals(iv, decryptor.seenIv)

        // After close, uri is null and read reports the end of input with -1.
        source.close()
        assertNull(source.uri)
        assertEquals(-1, source.read(out, 0, 4))
    }

    @Test
    fun cancelledDecryptionEndsAsInterruption() {
        // The test expects open to turn code 5023 into an InterruptedIOException with the message
        // "Decryption interrupted".
        val source = DrmChunkDataSource(ByteArrayDataSource(cipher), byteArrayOf(1), byteArrayOf(2), Decryptor(5023))
        try {
            source.open(DataSpec(uri))
            fail("open must not succeed")
        } catch (e: InterruptedIOException) {
            assertEquals("Decryption interrupted", e.message)
        }
    }

    @Test
    fun otherDecryptionErrorsKeepTheirCode() {
        // Any other code, here 3213, leaves the SegmentDecryptException thrown with its errorCode
        // unchanged.
        val source = DrmChunkDataSource(ByteArrayDataSource(cipher), byteArrayOf(1), byteArrayOf(2), Decryptor(3213))
        try {
            source.open(DataSpec(uri))
            fail("open must not succeed")
        } catch (e: GsDrmDecryptor.DrmException.SegmentDecryptException) {
            assertEquals(3213, e.errorCode)
        }
    }
}
