/*
 * Fetches content statuses from Walle on the DRM manager's dispatcher and merges them into each
 * channel by content id. Channels with no matching description get CS_UNKNOWN when DRM is ready
 * and CS_UNPAID otherwise, with depth and deviation left at 0.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.ContentDescription
import com.zenrorio.walle.ContentStatus
import com.zenrorio.walle.Walle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class ChannelStore(val drmSource: DrmManager) {
  companion object {
    init {
      DrmManager.successCodes
    }

    @JvmStatic
    fun TvChannel.applyContentStatus(
      contentDescriptions: List<ContentDescription>,
      drmIsReady: Boolean,
    ): TvChannel {
      val cid = contentId

      // A null or empty content id returns the channel unchanged, not marked unpaid.
      if (cid.isNullOrEmpty()) return this

      // Descriptions are matched without hyphens, so "ab-12" matches a description whose contentId
      // is "ab12".
      val preparedContentId = cid.replace("-", "")

      val liveStatus: ContentStatus
      val catchUpStatus: ContentStatus
      val startOverStatus: ContentStatus
      var catchUpDepth = 0
      var catchUpDeviant = 0

      val channelProgram = contentDescriptions.firstOrNull { it.contentId == preparedContentId }

      if (channelProgram == null) {
        liveStatus = if (drmIsReady) ContentStatus.CS_UNKNOWN else ContentStatus.CS_UNPAID
        catchUpStatus = if (drmIsReady) ContentStatus.CS_UNKNOWN else ContentStatus.CS_UNPAID
        startOverStatus = if (drmIsReady) ContentStatus.CS_UNKNOWN else ContentStatus.CS_UNPAID
      } else {
        liveStatus = channelProgram.live
        catchUpStatus = channelProgram.catchUp
        startOverStatus = channelProgram.startOver
        catchUpDepth = channelProgram.catchUpDepth
        // Integer division truncates: 7200 gives 2 and 5400 gives 1.
        catchUpDeviant = channelProgram.catchUpDeviation / 3600
      }

      return this.copyWithStatuses(liveStatus, catchUpStatus, startOverStatus, catchUpDepth, catchUpDeviant)
    }
  }

  suspend fun getContentStatuses(channels: List<TvChannel>): List<TvChannel> {
    // A failed status query yields an empty list.
    val contentInfos = withContext(drmSource.dispatcher) {
      // Rethrowing CancellationException lets coroutine cancellation propagate; only other
      // failures become an empty list.
      try { Walle.getContentStatus(0L) } catch (e: CancellationException) { throw e } catch (e: Throwable) { emptyList() }
    }
    // Readiness is read after the query, and this single value is applied to every channel.
    val drmIsReady = drmSource.isReady()

    return channels.map { channel: TvChannel ->
      channel.applyContentStatus(contentInfos, drmIsReady)
    }
  }
}
