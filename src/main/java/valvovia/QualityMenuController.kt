/*
 * Subclasses the media3 DefaultTrackSelector so that audio, text and video choices follow
 * preferences read from the three suppliers given at construction. Each select method first finds
 * the renderer index for its track type, then checks the current parameters for an explicit
 * override on that renderer's groups. Only when there is none does it build a SelectionOverride
 * from the supplier's value and return it paired with the renderer index. Audio and video fall
 * back to the base selection when no override results, while text falls back only when an explicit
 * override exists. The public methods edit the parameters' overrides and set them back, or
 * invalidate the selection when nothing changed.
 */
package valvovia

import android.content.Context
import android.util.Pair
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride as IndexSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as BaseTrackSelector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters as PlayerConfig
import androidx.media3.exoplayer.trackselection.ExoTrackSelection.Definition
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo as IndexedTrackGroup
import java.util.function.Supplier as Provider
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * Used to customize selection of tracks.
 */
class QualityMenuController(
    context: Context,
    private val videoSupplier: Provider<ChangeConfig>,
    private val audioSupplier: Provider<AudioSupplierHolder>,
    private val textSupplier: Provider<AudioSupplierHolder>
) : BaseTrackSelector(context) {

    companion object {
        private val TAG = QualityMenuController::class.simpleName
    }

    /**
     * Override audio selection to use selected track instead of automatically select
     */
    override fun selectAudioTrack(
        trackInfo: IndexedTrackGroup,
        formatSupport: Array<Array<IntArray>>,
        rendererSupport: IntArray,
        config: PlayerConfig
    ): Pair<Definition, Int>? {
        if (TAG != null) {
            logger
        }
        // When no renderer index is found for the audio type, no audio track is selected at all.
        val trackIndex = TrackUtils.findTrackIndex(trackInfo, C.TRACK_TYPE_AUDIO) ?: return null

        /**
         * If an override was set explicitly, the default selection is used
         */
        val selectionOverride: Definition? = if (hasExplicitOverride(trackInfo, trackIndex)) null else getOverrideTrack(
            trackInfo,
            1,
            trackIndex
        )
        if (selectionOverride != null) {
            "selectAudioTrack: overriding audio track ${ArrayUtils.toDisplayString(selectionOverride)}"
            if (TAG != null) {
                logger
            }
            // The pair carries the chosen definition and the renderer index it belongs to.
            return Pair(selectionOverride, trackIndex)
        }
        if (TAG != null) {
            logger
        }
        // Reached when an explicit override exists or no preference matched; the base selector
        // then makes its own choice.
        return super.selectAudioTrack(trackInfo, formatSupport, rendererSupport, config)
    }

    /**
     * Override text selection to use selected track instead of automatically select
     */
    override fun selectTextTrack(
        trackInfo: IndexedTrackGroup,
        formatSupport: Array<Array<IntArray>>,
        config: PlayerConfig,
        selectedLanguage: String?
    ): Pair<Definition, Int>? {
        if (TAG != null) {
            logger
        }
        val trackIndex = TrackUtils.findTrackIndex(trackInfo, C.TRACK_TYPE_TEXT) ?: return null
        // Kept in a value because it decides both whether a preference is looked up and whether
        // the base selection is used below.
        val trackSelectionSpecified = hasExplicitOverride(trackInfo, trackIndex)

        /**
         * If an override was set explicitly, the default selection is used
         */
        val selectionOverride: Definition? = if (trackSelectionSpecified) null else getOverrideTrack(
            trackInfo,
            3,
            trackIndex
        )
        if (selectionOverride != null) {
            "selectTextTrack: overriding text track ${ArrayUtils.toDisplayString(selectionOverride)}"
            if (TAG != null) {
                logger
            }
            return Pair(selectionOverride, trackIndex)
        }
        if (trackSelectionSpecified) {
            if (TAG != null) {
                logger
            }
            return super.selectTextTrack(trackInfo, formatSupport, config, selectedLanguage)
        }
        // Unlike audio, text gets no selection here when there is neither a matching preference
        // nor an explicit override.
        return null
    }

    /**
     * Override video selection to use the quality held by [videoSupplier].
     * Tracks are taken from the end of the list with one track per height; the first one
     * not above the wanted size is selected, else the last of them.
     * Without a wanted size the last track is selected.
     */
    override fun selectVideoTrack(
        trackInfo: IndexedTrackGroup,
        formatSupport: Array<Array<IntArray>>,
        rendererSupport: IntArray,
        config: PlayerConfig,
        selectedLanguage: String?
    ): Pair<Definition, Int>? {
        if (TAG != null) {
            logger
        }
        val trackIndex = TrackUtils.findTrackIndex(trackInfo, C.TRACK_TYPE_VIDEO) ?: return null
        val selectionOverride: Definition? = if (hasExplicitOverride(trackInfo, trackIndex)) {
            null
        } else {
            // Only the renderer's entries typed as QualityTrack take part; with none of them, the
            // base selection is used.
            val videoTracks: List<TypedTrack<QualityTrack>> =
                TrackUtils.filterByClass(
                    TrackUtils.asSequence(trackInfo.trackGroup[trackIndex]),
                    QualityTrack::class
                )
            if (videoTracks.isEmpty()) {
                null
            } else {
                // The supplier's value is read through a ReferenceHolder whose reference is an
                // AtomicReference holding the wanted QualityTrack; a holder of another type makes
                // the cast throw.
                val qualityHolder = videoSupplier.get()
                val initialQuality: QualityTrack? = if (qualityHolder != null) {
                    ((qualityHolder as ReferenceHolder).reference as AtomicReference<*>).get() as QualityTrack
                } else {
                    null
                }
                Objects.toString(initialQuality)
                if (TAG != null) {
                    logger
                }
                if (initialQuality != null) {
                    val size = initialQuality.size
                    val trackToSelect: TypedTrack<QualityTrack> = if (size != null) {
                        // one track per height, starting from the end of the list
                        val filteredTracks = videoTracks.asReversed().distinctBy { it.format.size?.height }
                        // With a single distinct height there is nothing to compare, so that track
                        // is taken as is.
                        if (filteredTracks.size == 1) {
                            filteredTracks.single()
                        } else {
                            // If the list runs 360, 720, 1080, the reversed scan sees 1080 first;
                            // a wanted 720 picks the 720 track, while a wanted 240 matches nothing
                            // and falls back to 360.
                            filteredTracks.firstOrNull { track ->
                                QualityTrack.sizeComparator.compare(track.format.size, size) <= 0
                            } ?: filteredTracks.last()
                        }
                    } else {
                        // A wanted quality without a size picks the last track of the unfiltered
                        // list.
                        videoTracks.last()
                    }
                    Objects.toString(trackToSelect)
                    if (TAG != null) {
                        logger
                    }
                    // Type 2 matches C.TRACK_TYPE_VIDEO, just as 1 and 3 match audio and text in
                    // getOverrideTrack.
                    SelectionOverride(2, trackToSelect.group, intArrayOf(trackToSelect.index))
                } else {
                    null
                }
            }
        }
        if (selectionOverride != null) {
            "selectVideoTrack: overriding video track ${ArrayUtils.toDisplayString(selectionOverride)}"
            if (TAG != null) {
                logger
            }
            return Pair(selectionOverride, trackIndex)
        }
        if (TAG != null) {
            logger
        }
        // Reached with an explicit override, with no QualityTrack entries or with no wanted
        // quality.
        return super.selectVideoTrack(trackInfo, formatSupport, rendererSupport, config, selectedLanguage)
    }

    /**
     * Clear override
     */
    fun clearOverrides() {
        if (TAG != null) {
            logger
        }
        // Starts from the current parameters, so every other setting is kept and only the
        // overrides are removed.
        val builder = parameters.buildUpon()
        builder.clearOverrides()
        setParameters(builder.build())
    }

    /**
     * Clears selection overrides of the renderer; if nothing changed and [disabled] is set,
     * the listener is notified instead
     */
    fun setRendererDisabled(rendererIndex: Int, disabled: Boolean) {
        if (TAG != null) {
            logger
        }
        val builder = parameters.buildUpon()
        // Only the overrides of this renderer index are cleared; the disabled flag only decides
        // the fallback below.
        builder.clearSelectionOverrides(rendererIndex)
        val newParameters: PlayerConfig = builder.build()
        // Parameters compare by value, so this is false when the renderer had no overrides to
        // clear.
        if (newParameters != parameters) {
            if (TAG != null) {
                logger
            }
            setParameters(newParameters)
        } else if (disabled) {
            if (TAG != null) {
                logger
            }
            // invalidate makes the player run track selection again even though the parameters did
            // not change.
            invalidate()
        }
    }

    /**
     * Finds, for audio (1) or text (3), the first track whose language or label matches the
     * supplier's preference. It returns null when there is no preference, no match or another
     * type, and that last case is also reported.
     */
    private fun getOverrideTrack(
        trackInfo: IndexedTrackGroup,
        trackType: Int,
        trackIndex: Int
    ): Definition? {
        val currentTrackHolder: AudioSupplierHolder? = when (trackType) {
            1 -> audioSupplier.get()
            3 -> textSupplier.get()
            else -> {
                ErrorReporter.report("Invalid track type $trackType")
                return null
            }
        }
        val currentTrackPreference: TrackPreference? = if (currentTrackHolder != null) {
            ((currentTrackHolder as ReferenceHolder).reference as AtomicReference<*>).get() as TrackPreference
        } else {
            null
        }
        Objects.toString(currentTrackPreference)
        if (TAG != null) {
            logger
        }
        if (currentTrackPreference != null) {
            for (trackGroup in TrackUtils.asSequence(trackInfo.trackGroup[trackIndex])) {
                val mediaFormats = (0 until trackGroup.length).asSequence().map(trackGroup::getFormat)
                // A format matches on language when the preference has one, or on label when the
                // preference has a name; with both null nothing matches and the index is -1.
                val trackIndexToSelect =
                    mediaFormats.indexOfFirst { format ->
                        currentTrackPreference.language != null && format.language == currentTrackPreference.language ||
                            currentTrackPreference.name != null && format.label == currentTrackPreference.name
                    }
                val selectionOverride = if (trackIndexToSelect != -1) {
                    // The sequence is mapped again into a list only to log the chosen format.
                    Format.toLogString(mediaFormats.toList()[trackIndexToSelect])
                    if (TAG != null) {
                        logger
                    }
                    SelectionOverride(
                        trackType,
                        trackGroup,
                        intArrayOf(trackIndexToSelect)
                    )
                } else {
                    null
                }
                // A group without a match moves the search on to the next group, so the first
                // matching group in order wins.
                val result = selectionOverride ?: continue
                return result
            }
        }
        return null
    }

    /**
     * True when the current parameters hold an override for any track group of the renderer; the
     * scan stops at the first one found, so only that one is logged.
     */
    private fun hasExplicitOverride(trackInfo: IndexedTrackGroup, trackIndex: Int): Boolean {
        var override: IndexSelection? = null
        for (mediaTrackGroup in TrackUtils.asSequence(trackInfo.trackGroup[trackIndex])) {
            override = parameters.overrides[mediaTrackGroup]
            if (override != null) break
        }
        if (override != null) {
            val mediaTrackGroup = override.mediaTrackGroup
            "hasExplicitOverride: has explicit override TrackSelectionOverride(mediaTrackGroup=${TrackUtils.toLogString(mediaTrackGroup)}, trackIndices=${override.trackIndices}, type=${mediaTrackGroup.type})"
            if (TAG != null) {
                logger
            }
        }
        return override != null
    }

    /** All overrides go (the presenter's reset). */
    fun resetOverrides() = clearOverrides()

    /** The overrides of [trackType] go; with nothing to clear and [notify], the selection is made again. */
    fun clearTrackType(trackType: Int, notify: Boolean) {
        // clearOverridesOfType removes every override of that track type, such as
        // C.TRACK_TYPE_AUDIO, across all renderers.
        val newParameters: PlayerConfig = parameters.buildUpon().clearOverridesOfType(trackType).build()
        // With no overrides of this type the parameters stay equal, so setParameters is skipped,
        // and when notify is set, invalidate asks for a fresh selection instead.
        if (newParameters != parameters) {
            setParameters(newParameters)
        } else if (notify) {
            invalidate()
        }
    }
}
