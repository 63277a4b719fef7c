/*
 * Routes one callback value into an AdsPresenter, and the action code given to the constructor
 * decides what the value means: a stop flag, a timestamp, a seek target, a surface size, a quality
 * number, a track snapshot, a playback error or a progress position. Each branch casts p1 to the
 * type it expects, so a value of the wrong type throws ClassCastException. Actions 5 and 6 return
 * a CatchUpFlow that joins a session flow to a presenter collector. Every other action writes
 * presenter state or calls its listeners, then returns Unit.
 */
package valvovia

import android.util.Size
import android.view.SurfaceView
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import valvovia.AdPlaybackSession as PlaybackSession
import valvovia.Logger as AppUtils2

class AdsPresenterCallback(@JvmField val player: AdsPresenter, @JvmField val action: Int) : Function1<Any?, Any?> {
   override fun invoke(p1: Any?): Any? {
      when (this.action) {
         0 -> {
            // A null value and false both store false.
            this.player.isStopped = (p1 as Boolean?) == true
         }
         1 -> {
            this.player.lastTimestamp = p1 as Long?
         }
         2 -> {
            // Action 1 accepts a null Long, but this cast is to a non-null Long, so a null value
            // throws instead of clearing the pending seek.
            this.player.pendingSeek = p1 as Long
         }
         3 -> {
            val value = p1 as Long
            val player = this.player.player
            // With no player the seek is dropped, not queued; action 2 is the one that keeps a
            // pending value.
            if (player != null) {
               player.seekTo(value)
            }
         }
         4 -> {
            val size = p1 as Size
            // The size is stored before the null check, so it is kept even when there is no
            // surface view to resize yet.
            this.player.surfaceSize = size
            val tag = this.player.tag
            val surfaceView: SurfaceView? = this.player.surfaceView
            if (surfaceView == null) {
               AppUtils2.logError(tag, "updateContentSurfaceViewSize: mSurfaceView is null, do nothing", null)
            } else {
               this.player.updateSurfaceViewSize(surfaceView, size)
            }
         }
         5 -> {
            val session = p1 as PlaybackSession
            val stateFlow = session.stateFlow()
            val collector = PresenterStateCollector(this.player, null, 7)
            return CatchUpFlow(stateFlow, collector, 1)
         }
         6 -> {
            val session = p1 as PlaybackSession
            val positionFlow = session.positionFlow()
            val adapter = FlowAdapter(positionFlow, 4)
            val collector = PresenterPositionCollector(this.player, null, 1)
            return CatchUpFlow(adapter, collector, 1)
         }
         7 -> {
            val qualityNumber = p1 as Int
            val activity = this.player.detailsActivity
            if (activity != null) {
               activity.qualityPanel().onQualitySelected(qualityNumber)
            }

            // This runs after the panel has been given the selected number, and it reads the
            // presenter's current quality again, which may differ from the number just selected.
            val quality = this.player.getCurrentQuality()
            if (quality != null) {
               val number = quality.number
               val currentActivity = this.player.detailsActivity
               if (currentActivity != null) {
                  currentActivity.qualityPanel().setCurrentQuality(number)
               }

               val displayActivity = this.player.detailsActivity
               if (displayActivity != null) {
                  // The displayed value is 0 under automatic quality. For example, with current
                  // quality number 3 and auto on, the panel gets 3 as current and 0 as displayed.
                  val value = if (this.player.isAutoQuality()) 0 else number
                  displayActivity.qualityPanel().setDisplayedQuality(value)
               }
            }
         }
         8 -> {
            val tracks = p1 as TracksSnapshot
            val tag = this.player.tag

            AppUtils2.logInfo(tag, "updateTracks() called, playingAdsState = ${this.player.getAdsState()}")
            val videoTracks = TypeFactory.createPair(tracks, C.TRACK_TYPE_VIDEO, QualityTrack::class)
            // Each track type follows the same pattern. The list for that type is built from the
            // snapshot, and only when it differs from the stored list is it stored and sent to
            // subtitleController. The current selection is reported after every snapshot, changed
            // or not.
            if (videoTracks != this.player.availableTracks) {
               this.player.availableTracks = videoTracks
               AppUtils2.logInfo(tag, "updateTracks: video tracks changed:")
               for (candidate in this.player.availableTracks) {
                  AppUtils2.logInfo(tag, " - $candidate")
               }

               val qualitiesListener = this.player.subtitleController
               if (qualitiesListener != null) {
                  qualitiesListener.onQualitiesChanged(this.player.getQualityTracks())
               }
            } else {
               AppUtils2.logInfo(tag, "updateTracks: video tracks did not change")
            }

            AppUtils2.logInfo(tag, "updateTracks: currentQuality = ${this.player.getCurrentQuality()}")
            val qualityListener = this.player.subtitleController
            if (qualityListener != null) {
               qualityListener.onQualityChanged(this.player.getCurrentQuality())
            }

            val audioTracks = TypeFactory.createPair(tracks, C.TRACK_TYPE_AUDIO, AudioTrackInfo::class)
            if (audioTracks != this.player.audioTracks) {
               this.player.audioTracks = audioTracks
               AppUtils2.logInfo(tag, "updateTracks: audio tracks changed:")
               for (candidate in this.player.audioTracks) {
                  AppUtils2.logInfo(tag, " - $candidate")
               }

               val audioListener = this.player.subtitleController
               if (audioListener != null) {
                  audioListener.onAudioTracksChanged(this.player.audioTracks.map { it.track })
               }
            } else {
               AppUtils2.logInfo(tag, "updateTracks: audio tracks did not change")
            }

            AppUtils2.logInfo(tag, "updateTracks: selectedAudioTrack = ${this.player.findTrack(C.TRACK_TYPE_AUDIO, this.player.audioTracks) as AudioTrackInfo?}")
            val selectionListener = this.player.subtitleController
            if (selectionListener != null) {
               // The selected audio track goes to the PlayerSettings that settingsProvider
               // returns; the cast throws if the provider returns anything else.
               val selectedAudio = this.player.findTrack(C.TRACK_TYPE_AUDIO, this.player.audioTracks) as AudioTrackInfo?
               selectedAudio.toString()
               (selectionListener.settingsProvider.invoke() as PlayerSettings).selectAudioTrack(selectedAudio)
            }

            val subtitleTracks = TypeFactory.createPair(tracks, C.TRACK_TYPE_TEXT, SubtitleTrack::class)
            if (subtitleTracks != this.player.subtitleTracks) {
               this.player.subtitleTracks = subtitleTracks
               AppUtils2.logInfo(tag, "updateTracks: subtitle tracks changed:")
               for (candidate in this.player.subtitleTracks) {
                  candidate.toString()
                  if (tag == null) {
                     continue
                  }
                  AppUtils2.logSink
               }

               val subtitleListener = this.player.subtitleController
               if (subtitleListener != null) {
                  subtitleListener.onSubtitleTracksChanged(this.player.subtitleTracks.map { it.track })
               }
            } else {
               AppUtils2.logInfo(tag, "updateTracks: subtitle tracks did not change")
            }

            AppUtils2.logInfo(tag, "updateTracks: selectedSubtitleTrack = ${this.player.findTrack(C.TRACK_TYPE_TEXT, this.player.subtitleTracks) as SubtitleTrack?}")
            // The subtitle selection is applied on every snapshot, whether or not the subtitle
            // list changed.
            this.player.setSubtitleTrack(this.player.findTrack(C.TRACK_TYPE_TEXT, this.player.subtitleTracks) as SubtitleTrack?)
         }
         9 -> {
            // The second argument is always null here.
            this.player.setLastPlayerError2(p1 as PlaybackException, null)
         }
         else -> {
            val value = p1 as Long
            val lastPosition = this.player.lastProgressPosition
            // Only a new position goes further. With lastProgressPosition at 5000, another 5000
            // does nothing, while 6000 is stored and then sent to progressUpdater.
            if (lastPosition == null || value != lastPosition) {
               // The position is stored before the suppression check, so a position seen while
               // suppressed is not sent again if it repeats after suppression ends.
               this.player.lastProgressPosition = value
               if (!PlaybackChecks.isProgressSuppressed(this.player)) {
                  val updater = this.player.progressUpdater
                  if (updater != null) {
                     updater.onProgress(value)
                  }
               }
            }
         }
      }

      // Actions 5 and 6 return early, so only the other actions reach this.
      return Unit
   }
}
