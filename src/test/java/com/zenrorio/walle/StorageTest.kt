/*
 * Robolectric tests of Storage's static write, read and clearStorage, keyed by integer ids in the
 * application context. A missing id, a cleared store or a null context all read back as an empty
 * array, not null.
 */
package com.zenrorio.walle

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DRM library's key storage: what the native side writes under an id it reads back. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun writtenDataIsReadBackUntilCleared() {
        // -1 checks that a byte with its high bit set round-trips unchanged.
        Storage.write(7, byteArrayOf(1, 2, 3, -1), context)
        assertArrayEquals(byteArrayOf(1, 2, 3, -1), Storage.read(7, context))
        // An id that was never written reads as empty.
        assertEquals(0, Storage.read(8, context).size)

        Storage.clearStorage(context)
        assertEquals(0, Storage.read(7, context).size)
    }

    @Test
    fun withoutContextNothingIsStoredOrThrown() {
        // With a null context, write does nothing and read returns empty, and neither call throws.
        Storage.write(1, byteArrayOf(5), null)
        assertEquals(0, Storage.read(1, null).size)
    }
}
