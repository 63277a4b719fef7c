package com.zenrorio.phoenix.core.drm

import com.zenrorio.walle.AppInfo
import com.zenrorio.walle.AppType
import com.zenrorio.walle.ContentDescription
import com.zenrorio.walle.ContentStatus
import com.zenrorio.walle.DrmException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The DRM holder on the DRM library (its native side is the stand-in of stubs/java/stubs/drm). */
@RunWith(RobolectricTestRunner::class)
class DrmManagerTest {

    private val manager = DrmManager(RuntimeEnvironment.getApplication(), AppInfo(AppType.AT_OTT, 0, "2.14.0.3076"))

    @Test
    fun anAnonymousSessionStartsInTheDevicesTemporaryDomain() = runBlocking {
        manager.initialize()
        assertTrue(manager.isEnabled())
        assertTrue(manager.isReady())
        assertFalse(manager.isDomainUnknown())
        assertFalse(manager.loggedInState.first())
        assertEquals("0000000000000000", DrmManager.getHwId())
        assertEquals(DrmManager.getHwId(), DrmManager.getDomainCode())
    }

    @Test
    fun contentStatusesFollowTheLibraryAndOnlyTheAskedStatusIsFetchedAgain() = runBlocking {
        runCatching { manager.initialize() }
        val allowed = ContentDescription("a1", ContentStatus.CS_ALLOWED, ContentStatus.CS_ALLOWED, ContentStatus.CS_ALLOWED)
        val failed = ContentDescription("b2", ContentStatus.SERVER_ERROR, ContentStatus.CS_UNKNOWN, ContentStatus.CS_UNKNOWN)
        manager.contentStatusChanged(0L, listOf(allowed, failed))
        assertEquals(listOf(allowed, failed), manager.contentStatus.value)

        // nothing is unpaid, so the library is not asked and the statuses stay
        manager.resetDataSourceFactory(ContentStatus.CS_UNPAID)
        assertEquals(listOf(allowed, failed), manager.contentStatus.value)

        // the stand-in library has no answer for single ids: the failure reaches the caller
        // (ContentStatusWorker then retries) and the statuses stay
        try {
            manager.resetDataSourceFactory(ContentStatus.SERVER_ERROR)
            fail("a failed status request must reach the caller")
        } catch (e: DrmException) {
            assertEquals(5005, e.code)
        }
        assertEquals(listOf(allowed, failed), manager.contentStatus.value)
    }
}
