/*
 * Implements one function object that runs one of many unrelated callbacks, chosen by the integer
 * kind fixed at construction. Each branch casts target, and usually param, to the types that
 * branch needs, so a mismatched kind and target throws a ClassCastException. Branches return Unit
 * for side effects, or a built value, and some return null when parsing or lookup fails. Only the
 * continuation branch uses the file-level set of resumed continuations; the other branches keep no
 * shared state here.
 */
package valvovia

import android.os.CancellationSignal
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.ui.screen.deeplink.DeepLinkActivity
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems.CollectionItemFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result.FilterFeedResultFragment
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter
import com.zenrorio.phoenix.ui.screen.filters.multiselect.FiltersMultiselectFragment
import com.zenrorio.phoenix.ui.screen.filters.start.FiltersStartFragment
import com.zenrorio.phoenix.ui.screen.filters.year.FiltersYearPickerFragment
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.DeviceType
import com.zenrorio.walle.DomainDevice
import java.io.IOException
import java.nio.ByteBuffer
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import okhttp3.internal.cache.DiskLruCache
import okio.ForwardingFileSystem
import okio.Path

/**
 * Weak keys let a completed continuation be garbage-collected while still marked, and the
 * synchronized wrapper makes add atomic, so concurrent callers see one winner per continuation.
 */
private val resumedContinuations: MutableSet<Any> =
    Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

/** Single callback class that runs one of several callbacks, selected by [kind], on [target]. */
public class LambdaDispatcher3(@JvmField public val target: Any?, @JvmField public val kind: Int) : (Any?) -> Any? {

    // Kinds 0 to 28 have their own branch; every other value, negatives included, falls into the
    // else branch and is treated as a canvas painter.
    public override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as CollectionItemFeedFragment
                // The back-button event is sent before finishing, so it is still logged when the
                // fragment has no activity and nothing is finished.
                fragment.viewModel.analytics.sendEvent(
                    UiEventType.BackButtonPressed,
                    ScreenEventParams(AnalyticsScreen.CollectionContent, null, 30)
                )
                fragment.activity?.finish()
                Unit
            }
            1 -> {
                val signal = target as CancellationSignal
                // A null param leaves the signal untouched; any non-null value cancels it.
                if (param != null) signal.cancel()
                Unit
            }
            2 -> {
                val owner = target as ViewOwner
                var wrapper = owner.wrapper
                // The wrapper is created once and cached on the owner, so later calls return the
                // same instance.
                if (wrapper == null) {
                    wrapper = ViewWrapper(owner.view)
                    owner.wrapper = wrapper
                }
                wrapper
            }
            3 -> {
                val parser = target as DateRangeTagParser
                val tag = param as String
                val logTag = DateRangeTagParser.TAG
                // Drops the first 17 characters before attribute matching; a tag shorter than that
                // throws StringIndexOutOfBoundsException, which this branch does not catch.
                val attributes = tag.substring(17)
                // Each required attribute that is missing makes the whole branch return null, so
                // no cue is built from partial data.
                val startDateText = DateRangeTagParser.attributeValue(
                    attributes, DateRangeTagParser.START_DATE_PATTERN, "START-DATE"
                ) ?: return null
                // A START-DATE that is not an ISO date-time with a resolvable instant is logged
                // and turned into null, ending the branch.
                val startDate = runCatching {
                    DateTimeFormatter.ISO_DATE_TIME.parse(startDateText, Instant::from)
                }.onFailure {
                    AppLogger.w(logTag, "Failed to parse attribute START-DATE", it)
                }.getOrNull() ?: return null
                val durationText = DateRangeTagParser.attributeValue(
                    attributes, DateRangeTagParser.PLANNED_DURATION_PATTERN, "PLANNED-DURATION"
                ) ?: return null
                // The text is read as seconds and may be fractional, for example "30.5" gives a
                // 30.5-second duration; a non-numeric value is logged and yields null.
                val plannedDuration = runCatching {
                    durationText.toDouble().toDuration(DurationUnit.SECONDS)
                }.onFailure {
                    AppLogger.w(logTag, "Failed to parse attribute PLANNED-DURATION", it)
                }.getOrNull() ?: return null
                val scte35OutText = DateRangeTagParser.attributeValue(
                    attributes, DateRangeTagParser.SCTE35_OUT_PATTERN, "SCTE35-OUT"
                ) ?: return null
                val inputBuffer = parser.inputBuffer
                // The parse label lets the checks below exit with null without throwing, while
                // runCatching still turns exceptions from hex decoding, the decoder or casts into
                // a logged null.
                val spliceInsert = run parse@{
                    runCatching {
                        // Decode the hex-encoded splice_info_section()
                        val length = scte35OutText.length
                        // Two hex characters make one byte, so an odd length cannot be decoded and
                        // is rejected through the exception path.
                        if ((length and 1) != 0) {
                            throw RuntimeException("Odd number of characters")
                        }
                        // For example "FC30" has length 4 and gives a 2-byte array.
                        val bytes = ByteArray(length shr 1)
                        var charIndex = 0
                        var byteIndex = 0
                        while (charIndex < length) {
                            // The first character gives the high nibble: 'F','C' gives 15 shl 4 =
                            // 240, OR 12 = 252, stored as the byte 0xFC.
                            val high = DateRangeTagParser.hexDigit(scte35OutText[charIndex], charIndex) shl 4
                            val lowIndex = charIndex + 1
                            val value = DateRangeTagParser.hexDigit(scte35OutText[lowIndex], lowIndex) or high
                            charIndex += 2
                            bytes[byteIndex] = (value and 0xff).toByte()
                            byteIndex++
                        }
                        // The parser's input buffer is reused, and its data is replaced with these
                        // bytes before each decode.
                        inputBuffer.data = ByteBuffer.wrap(bytes)
                        val metadata = parser.spliceInfoDecoder.decode(inputBuffer)
                        val entries = metadata?.entries
                        // A null result and a result without entries are both treated as having no
                        // splice command.
                        if (entries == null || entries.isEmpty()) {
                            AppLogger.w(
                                logTag,
                                "Failed to parse attribute " + "SCTE35-OUT" +
                                    ": splice_info_section() does not contain any splice command",
                                null
                            )
                            return@parse null
                        }
                        // Only the first entry is checked, and it must be a splice insert; any
                        // other command type is logged and gives null.
                        val command = entries[0] as Scte35Command
                        if (command !is Scte35SpliceInsert) {
                            AppLogger.w(
                                logTag,
                                "Failed to parse attribute SCTE35-OUT: splice_info_section() contains " +
                                    DateRangeTagParser.commandName(command) +
                                    " command instead of splice_insert() command",
                                null
                            )
                            return@parse null
                        }
                        command
                    }.onFailure {
                        AppLogger.w(logTag, "Failed to parse attribute SCTE35-OUT", it)
                    }.getOrNull()
                } ?: return null
                // The cue combines the parsed start, the planned duration and the splice insert's
                // program id.
                Scte35Cue(startDate, plannedDuration, spliceInsert.uniqueProgramId)
            }
            4 -> {
                val activity = target as DeepLinkActivity
                val router = activity.viewModel.router
                // Any pending navigation and resolve jobs are cancelled first, so they cannot act
                // after the request proceeds.
                router.navigationJob?.cancel(null)
                router.resolveJob?.cancel(null)
                (param as NavigationRequest).proceed()
                Unit
            }
            5 -> {
                val settings = target as ClientSettings
                val builder = param as ClientBuilder
                // The interceptor is appended to the builder's existing list, so applying this to
                // the same builder twice adds it twice.
                builder.config = settings.config
                builder.interceptors.add(ClientInterceptor(2, null))
                Unit
            }
            6 -> {
                val colorState = target as ObservableState<ColorValue>
                val scope = param as DrawingScope
                val color = colorState.value
                // An unspecified color draws nothing; any other color fills a rectangle in the
                // scope.
                if (color != ColorValue.Unspecified) {
                    scope.drawRect(color)
                }
                Unit
            }
            7 -> {
                (target as ResourceHolder).release()
                Unit
            }
            // Returns whatever that call returns, unlike the other side-effect branches, which
            // return Unit.
            8 -> DiskLruCache.b(target as DiskLruCache, param as IOException)
            9 -> {
                (target as JournaledCache).hasJournalErrors = true
                Unit
            }
            10 -> {
                val mapper = target as DeviceItemMapper
                val device = param as DomainDevice
                val deviceCode = device.deviceCode
                val deviceName = device.deviceName
                // Unknown device type codes map to 0, meaning no drawable resource.
                val iconRes = when (device.deviceTypeCode) {
                    DeviceType.DT_STB,
                    DeviceType.DT_STB_GW,
                    DeviceType.DT_STB_CLIENT,
                    DeviceType.DT_STB_IP -> R.drawable.v_ic_device_stb

                    DeviceType.DT_ANDROID -> R.drawable.v_ic_device_android
                    DeviceType.DT_IOS -> R.drawable.v_ic_device_ios
                    DeviceType.DT_ANDROID_TV,
                    DeviceType.DT_TIZEN,
                    DeviceType.DT_WEBOS,
                    DeviceType.DT_TVOS -> R.drawable.v_ic_device_tv

                    DeviceType.DT_MOZILLA -> R.drawable.v_ic_device_browser
                    DeviceType.DT_SAFARI -> R.drawable.v_ic_device_safari
                    else -> 0
                }
                // Stays null when the stored date is blank or not a parseable ISO instant;
                // otherwise it is formatted in the mapper's time zone.
                var lastUseDate: String? = null
                val lastUseText = TextHelpers.nonBlankOrNull(device.lastUseDate)
                if (lastUseText != null) {
                    val instant = runCatching {
                        DateTimeFormatter.ISO_DATE_TIME.parse(lastUseText, Instant::from)
                    }.getOrNull()
                    if (instant != null) {
                        lastUseDate = instant.atZone(mapper.zoneId).format(DeviceDateFormats.LAST_USE_FORMATTER)
                    }
                }
                DeviceItem(iconRes, deviceCode, deviceName, lastUseDate, device.isCurrent)
            }
            11 -> {
                val event = target as TransferEvent
                val targetNode = param as TransferTargetNode
                // Detached nodes have their whole subtree skipped; attached nodes get onEnded, and
                // both their current and previous targets are cleared before traversal continues.
                if (!targetNode.element.isAttached) {
                    TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    targetNode.currentTarget?.onEnded(event)
                    targetNode.currentTarget = null
                    targetNode.previousTarget = null
                    TraversalAction.ContinueTraversal
                }
            }
            12 -> {
                val predicate = target as NodePredicate
                // Params that are not draw nodes always pass; only draw nodes are tested by the
                // predicate.
                if (param is DrawNode) predicate.invoke(param) as Boolean else true
            }
            13 -> {
                val fragment = target as ProgramInfoFragment
                val viewModel = fragment.requireViewModel()
                val commands = viewModel.commands
                val playback = viewModel.playbackState
                // A started program plays; otherwise the time left decides whether to switch to
                // live or set a reminder.
                if (playback.isStarted) {
                    commands.send(Events.of(PlayerCommand.StartPlayingEvent))
                } else {
                    // This cast assumes a program that is not started is always a scheduled
                    // program.
                    val program = playback.program as ScheduledProgram
                    val millisToStart = program.startTimeMillis - System.currentTimeMillis()
                    // The range is 0 to 10 minutes inclusive: a start 300000 ms away switches to
                    // live, while 700000 ms, or a negative value for a start time already past,
                    // goes to the reminder path.
                    if (millisToStart in 0L..600000L) {
                        commands.send(Events.of(PlayerCommand.SwitchToLive))
                    } else {
                        val analytics = viewModel.analytics
                        val screen = viewModel.screen
                        val contentId = viewModel.contentSource.currentContentId()
                        val showId = program.showId
                        val params = AnalyticsParamsBuilder()
                        // The source is always logged; contentId and showId are added only when
                        // present.
                        params.put("source", AnalyticsValue.of(screen.source))
                        if (contentId != null) {
                            params.put("contentId", AnalyticsValue.ofText(contentId))
                        }
                        if (showId != null) {
                            params.put("showId", AnalyticsValue.ofText(showId))
                        }
                        analytics.logEvent("UiSetReminderButtonPressed", params.build())
                        // The reminder runs in the view model's scope, so it is cancelled if the
                        // view model is cleared first.
                        viewModel.viewModelScope.launch { viewModel.setReminder() }
                    }
                }
                Unit
            }
            14 -> {
                val trackClass = target as KClass<*>
                // The param must be a pair of a track group and a track index inside that group's
                // formats.
                val (group, trackIndex) = param as Pair<MediaTrackGroup, Int>
                val format = group.formats[trackIndex]
                // For group id g1, track 2 and format id en, this builds "Id(trackGroup=g1,
                // track=2:en)"; without a format id it ends at "track=2)".
                val builder = StringBuilder("Id(trackGroup=")
                builder.append(group.id)
                builder.append(", track=")
                builder.append(trackIndex)
                val formatId = format.id
                if (formatId != null) {
                    builder.append(':')
                    builder.append(formatId)
                }
                val id = builder.append(')').toString()
                var language = format.language
                // Empty language and label strings are normalized to null, so empty text is never
                // passed on.
                if (language == null || language.length <= 0) {
                    language = null
                }
                var label = format.label
                if (label == null || label.length <= 0) {
                    label = null
                }
                // Matching is on the exact class, so subclasses and any other class are reported
                // and give null instead of a track.
                val info: TrackInfo = when (trackClass) {
                    VideoTrackInfo::class -> VideoTrackInfo(id, format.bitrate, FormatUtils.videoSize(format))
                    SubtitleTrackInfo::class -> SubtitleTrackInfo(id, language, label)
                    AudioTrackInfo::class -> AudioTrackInfo(id, language, label)
                    else -> {
                        ErrorReporter.report(trackClass, "Unknown class ")
                        return null
                    }
                }
                SelectableTrack(group, trackIndex, info)
            }
            // Returns the group at the given index from the list.
            15 -> (target as TrackGroupList).groupAt(param as Int)
            16 -> {
                val group = target as MediaTrackGroup
                // Returns the format at the given index inside this group.
                group.formats[param as Int]
            }
            17 -> {
                (target as BaseFilterFeedFragment).onActionClick()
                Unit
            }
            18 -> {
                val fragment = target as FilterFeedResultFragment
                // The back press is recorded with the results screen before the pending navigation
                // is allowed to proceed.
                fragment.filtersViewModel().onBackPressed(FilterScreen.FilterResults)
                (param as NavigationRequest).proceed()
                Unit
            }
            19 -> {
                val fragment = target as FiltersMultiselectFragment
                fragment.filtersViewModel.onBackPressed(FilterScreen.FilterValues)
                (param as NavigationRequest).proceed()
                Unit
            }
            20 -> {
                val defaults = target as FilterDefaults
                // Resets each filter to its default: single choice is cleared, sorting picks the
                // option keyed "default" or null if there is none, and catalog uses the defaults
                // for all content.
                when (val item = param as FilterParameter) {
                    is MultipleChoiceFilter -> MultipleChoiceFilter.withSelection(item, ng4.b)
                    is SingleChoiceFilter -> SingleChoiceFilter.withValue(item, null)
                    is SortingFilter -> SortingFilter(
                        item.options,
                        item.options.firstOrNull { it.key == "default" }
                    )
                    is CatalogFilter -> CatalogFilter(defaults.catalogFor(ContentScope.All))
                }
            }
            21 -> {
                val fragment = target as FiltersStartFragment
                fragment.sharedFiltersViewModel().onBackPressed(FilterScreen.Filters)
                (param as NavigationRequest).proceed()
                Unit
            }
            22 -> {
                val selection = target as FilterSelection
                val option = param as FilterValueOption
                // True when the option's id is among the filter's selected ids.
                selection.filter.selectedIds.contains(option.id)
            }
            23 -> {
                val fragment = target as FiltersYearPickerFragment
                fragment.filtersViewModel.onBackPressed(FilterScreen.FilterValues)
                // Navigates up directly instead of proceeding with a navigation request.
                FragmentNavigation.navigateUp(fragment)
                Unit
            }
            24 -> {
                val store = target as SettingsDataStore
                // Builds a snapshot from freshly created defaults, with its other two fields null.
                SettingsSnapshot(store.defaultsProvider.create(null), null, null)
            }
            25 -> {
                val resolver = target as FontResolver
                val request = param as FontRequest
                val weight = request.weight
                val style = request.style
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                // Resolves a copy of the request with its first field set to null, keeping weight,
                // style, synthesis and cache key, and returns the resolved value.
                resolver.resolve(FontRequest(null, weight, style, synthesis, cacheKey)).value
            }
            26 -> ForwardingFileSystem.b(target as ForwardingFileSystem, param as Path)
            // Wraps target and param in a new bound lambda created with 1.
            27 -> BoundLambda(1, target, param)
            28 -> {
                val continuation = target as OneShotContinuation
                // The synchronized set lets only the first call for each continuation, across
                // threads, complete it. Later calls for that continuation do nothing.
                if (resumedContinuations.add(continuation)) {
                    continuation.complete(Unit)
                }
                Unit
            }
            else -> {
                // Fallback branch: the painter's onDraw, if set, receives the scope's canvas and
                // its layer, which is cast to DrawLayer; if onDraw is null, nothing is drawn.
                val painter = target as CanvasPainter
                val scope = param as DrawingScope
                val canvas = scope.drawContext.canvas
                painter.onDraw?.invoke(canvas, scope.drawContext.layer as DrawLayer)
                Unit
            }
        }
    }
}
