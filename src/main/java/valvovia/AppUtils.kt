/*
 * Gathers unrelated static helpers in the companion of an abstract class whose instance side is
 * only a set of abstract hooks with no state. The helpers cover several areas: mapping network and
 * HTTP failures to app exceptions, turning content API items into display models, key-event
 * dispatch that works around older platform versions through cached reflection, coroutine and flow
 * plumbing, slot-table group moves, back-press handling in a composable, and migration path
 * search. Most helpers are pure functions of their arguments. The shared state is the four
 * reflection-cache fields, which dispatchKeyEvent fills on first use and then reuses for the rest
 * of the process. Callers need no setup or call order, except that the slot and composer helpers
 * expect the editor or composer to be positioned where the caller wants the work done.
 */
package valvovia

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import io.ktor.serialization.ContentConvertException
import java.io.EOFException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.ProtoContainer
import okhttp3.internal.http2.StreamResetException
import retrofit2.Response
import kotlinx.coroutines.Dispatchers

/**
 * The class holds no fields of its own, so a concrete subclass only has to implement the abstract
 * members at the end; no helper in the companion needs an instance.
 */
abstract class AppUtils {

    companion object {
        /**
         * Set to true after the first menu-key lookup in dispatchKeyEvent, whether or not the
         * method was found, so getMethod runs only on first use. There is no locking, so two
         * threads arriving at once may each do the lookup.
         */
        @JvmField
        var menuKeyEventChecked = false
        @JvmField
        var menuKeyEventMethod: Method? = null
        @JvmField
        var onKeyListenerChecked = false
        @JvmField
        var onKeyListenerField: Field? = null
        @JvmField
        val firstConverter = ModeConverter(0)
        @JvmField
        val secondConverter = ModeConverter(1)
        @JvmField
        val converterFactory = ConverterFactory(12)
        @JvmField
        val inlineTrueFlag = InlineFlag(0)
        /**
         * One shared instance is passed into every HandlerElement that withOptionalHandlers
         * creates, so no new handler object is allocated on each call.
         */
        @JvmField
        val noopHandler = NoopHandler()

        /**
         * Picks the compiled class that holds a property's storage from the container kind, trying
         * each rule in turn. An interface property resolves to the nested DefaultImpls class. A
         * const top-level property resolves through its package facade name. A companion backing
         * field resolves to the outer class when the outer kind allows it. Any other package
         * member uses the part's known class, or a finder lookup by class id. The result is null
         * when no rule applies or a lookup fails.
         */
        @JvmStatic
        fun resolveConstProperty(
            container: ProtoContainer, isProperty: Boolean, isBackingField: Boolean, isConst: Boolean?,
            allowInterfaceCompanion: Boolean, finder: ClassFinder, version: MetadataVersion
        ): BinaryClass? {
            val source = container.source as SourceElement
            val interfaceKind = ClassKind.INTERFACE

            // For properties, callers must pass a non-null isConst. A null value throws at once,
            // even before the interface rule, which would not otherwise read it.
            if (isProperty) {
                if (isConst == null) {
                    throw IllegalStateException("isConst should not be null for property (container=$container)")
                }
                // The interface rule is checked before the const rule, so a const property in an
                // interface still resolves to DefaultImpls.
                if (container is ClassContainer && container.kind == interfaceKind) {
                    return ClassFinders.findBinaryClass(
                        finder, container.classId.nested(ShortName.identifier("DefaultImpls")), version
                    )
                }
                // Only const properties in a package container with a facade class name take this
                // path. Otherwise control falls through to the backing-field and package rules.
                if (isConst && container is PackageContainer) {
                    val facade = (source as? PackagePartSource)?.facadeClassName
                    if (facade != null) {
                        val internalName = facade.internalName
                        if (internalName == null) {
                            InternalClassName.reportNull(10)
                            throw NullPointerException()
                        }
                        // Example: a facade internal name "a/b/FileKt" becomes "a.b.FileKt", with
                        // parent "a.b" and short name "FileKt". The short name is made top-level,
                        // any dots in it are turned into '$', and the name passed to findByName is
                        // "a.b.FileKt".
                        val qualified = QualifiedName(Objects.requireNonNull(internalName.replace('/', '.')))
                        val parent = qualified.parent()
                        val shortName = qualified.unsafeName.shortName()
                        val topLevel = SharedHelpers.topLevel(shortName).unsafeName
                        topLevel.isRoot()
                        val nested = topLevel.text.replace('.', '$')
                        // For the root package the parent prefix is dropped, so the finder
                        // receives only the nested name, for example "FileKt".
                        val result = finder.findByName(if (!parent.unsafeName.isRoot()) "$parent.$nested" else nested)
                        return if (result != null) result.binaryClass as BinaryClass else null
                    }
                }
            }

            // The companion rule is taken only for backing fields. Interface and annotation outers
            // count only when allowInterfaceCompanion is true. A class or enum outer always
            // counts.
            if (isBackingField && container is ClassContainer && container.kind == ClassKind.COMPANION_OBJECT) {
                val outer = container.outerClass
                if (outer != null) {
                    val kind = outer.kind
                    if (kind == ClassKind.CLASS || kind == ClassKind.ENUM_CLASS ||
                        allowInterfaceCompanion && (kind == interfaceKind || kind == ClassKind.ANNOTATION_CLASS)) {
                        val outerSource = outer.source as SourceElement
                        // Null is returned when the outer class source is not a KotlinClassSource.
                        // That null return also stops the package rule from being tried.
                        return (outerSource as? KotlinClassSource)?.binaryClass
                    }
                }
            }

            // This is the fallback for package members. A part source with a cached known class
            // skips the finder call entirely.
            if (container is PackageContainer && source is PackagePartSource) {
                val known = source.knownClass
                return known ?: ClassFinders.findBinaryClass(finder, source.classId(), version)
            }

            return null
        }

        /**
         * The intrinsic-width element is appended after every modifier already in the chain, so it
         * sits at the innermost end of the chain.
         */
        @JvmStatic
        fun wrapWithOperator(modifier: UiModifier): UiModifier =
            modifier.then(IntrinsicWidthElement())

        /**
         * Returns NoInternetException for an unknown-host error, or whenever the holder state is
         * NoInternet. Otherwise it returns NoMdsException for a stream reset, for an error caused
         * by EOFException, or whenever the state is NoMds. Any other case returns the original
         * error unchanged. Example: a timeout while the state is NoMds becomes NoMdsException,
         * while the same timeout in any state other than NoInternet or NoMds passes through as is.
         */
        @JvmStatic
        fun mapNetworkError(source: NetworkStateSource, error: Throwable): Throwable {
            if (error !is UnknownHostException) {
                // The source must be a NetworkStateHolder, otherwise this cast throws
                // ClassCastException. The cast only happens for errors that are not
                // UnknownHostException.
                val holder = source as NetworkStateHolder
                if (holder.state != ConnectionState.NoInternet) {
                    if (error !is StreamResetException && error.cause !is EOFException &&
                        holder.state != ConnectionState.NoMds) {
                        return error
                    }
                    return NoMdsException()
                }
            }
            return NoInternetException()
        }

        /**
         * Rewrites every group and sub-group in place so that each item carries its group's id,
         * and lowercases product ids for InApp sources. The returned lists hold the same group and
         * item objects that were passed in. Only the list containers are new.
         */
        @JvmStatic
        fun remapStackFrames(list: List<OfferGroup>, type: SourceType?): ArrayList<OfferGroup> {
            val result = ArrayList<OfferGroup>(list.size)
            for (group in list) {
                val groupId = group.groupId
                group.items = normalizeFrameFiles(group.items, groupId, type)
                val subGroups = ArrayList<SubGroup>(group.subGroups.size)
                for (subGroup in group.subGroups) {
                    // Sub-group items get the id of the top-level group, not an id of their own,
                    // so every item under one group ends up sharing that group's id.
                    subGroup.items = normalizeFrameFiles(subGroup.items, groupId, type)
                    subGroups.add(subGroup)
                }
                group.subGroups = subGroups
                result.add(group)
            }
            return result
        }

        /**
         * Overwrites each item's groupId and returns the same item objects in their original
         * order. An empty input gives an empty list.
         */
        @JvmStatic
        fun normalizeFrameFiles(list: List<OfferItem>, groupId: String, type: SourceType?): ArrayList<OfferItem> {
            val result = ArrayList<OfferItem>(list.size)
            for (item in list) {
                // Lowercasing uses Locale.ROOT, so product ids compare the same whatever the
                // device locale is. It happens only when type is exactly InApp; a null type leaves
                // ids untouched.
                if (type == SourceType.InApp) {
                    item.productId = item.productId.lowercase(Locale.ROOT)
                }
                item.groupId = groupId
                result.add(item)
            }
            return result
        }

        /**
         * Wrapping is idempotent: a supplier that is already a CachingSupplier or
         * SerializableCachingSupplier is returned unchanged, so repeated calls never stack
         * wrappers. A Serializable supplier gets the serializable wrapper, which keeps the result
         * serializable.
         */
        @JvmStatic
        fun memoize(supplier: ValueSupplier): ValueSupplier {
            if (supplier !is CachingSupplier) {
                if (supplier is SerializableCachingSupplier) {
                    return supplier
                }
                if (supplier is Serializable) {
                    return SerializableCachingSupplier(supplier)
                }
                return CachingSupplier(supplier)
            }
            return supplier
        }

        /**
         * Copies the group at index, with all its nested groups and their slots, from source into
         * target at target's current group. It then rebases parent links and data anchors,
         * transfers anchors and their source information, and optionally removes the group from
         * source. The returned list holds the anchors that now point into target, or is empty when
         * none fell inside the moved range.
         */
        @JvmStatic
        fun moveGroupRange(
            source: SlotEditor,
            index: Int,
            target: SlotEditor,
            useParentNavigation: Boolean,
            updateCursor: Boolean,
            removeFromSource: Boolean
        ): List<SlotAnchor> {
            // Example: a group at index 3 whose size covers 2 groups gives end 5. If its data runs
            // from slot 10 to slot 16, then slotCount is 6, and the target gets 2 new groups and 6
            // new slots.
            val groupCount = source.groupSize(index)
            val end = index + groupCount
            val dataStart = source.dataIndex(source.groupIndexToAddress(index), source.groups)
            val dataEnd = source.dataIndex(source.groupIndexToAddress(end), source.groups)
            val slotCount = dataEnd - dataStart
            // Each group occupies five ints in the groups array. This tests a mask on the second
            // int of the moved root group, and the result decides whether target's parent is
            // marked at the end.
            val hasMark = index >= 0 &&
                (source.groups[source.groupIndexToAddress(index) * 5 + 1] and 0xc000000) != 0
            target.insertGroups(groupCount)
            target.insertSlots(slotCount, target.currentGroup)
            // The source gaps are moved past the moved range first, so that the group and slot
            // ranges about to be copied are contiguous arrays with no gap in the middle.
            if (source.groupGapStart < end) {
                source.moveGroupGapTo(end)
            }
            if (source.slotsGapStart < dataEnd) {
                source.moveSlotsGapTo(dataEnd, end)
            }
            val groups = target.groups
            val current = target.currentGroup
            val destOffset = current * 5
            // Raw copy of the five-int records. The parent and anchor fields still hold
            // source-relative values and are rebased by the loop below.
            ArrayHelpers.copyIntRange(destOffset, index * 5, end * 5, source.groups, groups)
            val slots = target.slots
            val currentSlot = target.currentSlot
            System.arraycopy(source.slots, dataStart, slots, currentSlot, slotCount)
            val parent = target.parent
            // The third int of a record is the parent index. The moved root is attached to
            // target's current parent, while nested groups keep relative links that are shifted
            // below.
            groups[destOffset + 2] = parent
            // Example: moving from index 3 to target group 7 gives a delta of 4, so a child whose
            // parent was 3 now points at 7.
            val parentDelta = current - index
            val moveEnd = current + groupCount
            val dataDelta = currentSlot - target.dataIndex(current, groups)
            var gapOwner = target.slotsGapOwner
            val gapLen = target.slotsGapLen
            val capacity = slots.size
            // Every moved group gets its fifth int recomputed as a data anchor shifted by
            // dataDelta. The encoding depends on whether the group lies after the slot gap owner.
            for (group in current until moveEnd) {
                if (group != current) {
                    groups[group * 5 + 2] += parentDelta
                }
                val newIndex = target.dataIndex(group, groups) + dataDelta
                val gapStart = if (gapOwner < group) 0 else target.slotsGapStart
                groups[group * 5 + 4] = SlotEditor.dataIndexToAnchor(newIndex, gapStart, gapLen, capacity)
                // Once the gap owner falls inside the moved range, it advances with each following
                // group, so it ends at moveEnd and the new slots stay attributed correctly.
                if (group == gapOwner) {
                    gapOwner++
                }
            }
            target.slotsGapOwner = gapOwner
            // Anchors are kept sorted by location, so the anchors belonging to the moved range
            // form one contiguous run between these two positions.
            val startAnchor = SlotHelpers.anchorLocation(source.anchors, index, source.size())
            val endAnchor = SlotHelpers.anchorLocation(source.anchors, end, source.size())
            val moved: List<SlotAnchor>
            if (startAnchor < endAnchor) {
                val sourceAnchors = source.anchors
                val list = ArrayList<SlotAnchor>(endAnchor - startAnchor)
                moved = list
                for (k in startAnchor until endAnchor) {
                    val anchor = sourceAnchors[k]
                    // Anchor objects are reused rather than copied. Shifting their location here
                    // means any holder of these anchors now sees target positions.
                    anchor.location += parentDelta
                    list.add(anchor)
                }
                val insertAt = SlotHelpers.anchorLocation(target.anchors, target.currentGroup, target.size())
                target.anchors.addAll(insertAt, moved)
                // Clearing the sublist removes the moved anchors from source, so each anchor
                // object is listed in only one table afterwards.
                sourceAnchors.subList(startAnchor, endAnchor).clear()
            } else {
                moved = emptyList()
            }
            if (moved.isNotEmpty()) {
                val sourceInfo = source.sourceInformationMap
                val targetInfo = target.sourceInformationMap
                // Source information is transferred only when both tables exist. If either one is
                // null, the entries stay in source's map.
                if (sourceInfo != null && targetInfo != null) {
                    val size = moved.size
                    for (k in 0 until size) {
                        val info = sourceInfo[moved[k]]
                        if (info != null) {
                            sourceInfo.remove(moved[k])
                            targetInfo[moved[k]] = info
                        }
                    }
                }
            }
            target.updateParentGroup(parent)
            val parentIndex = source.parentOf(index, source.groups)
            val removedAnchors: Boolean
            // When removeFromSource is false, the group is copied and source keeps its own copy of
            // the groups and slots, although its anchors have already been transferred.
            if (!removeFromSource) {
                removedAnchors = false
            } else if (useParentNavigation) {
                val hasParent = parentIndex >= 0
                if (hasParent) {
                    source.enterGroup()
                    source.advanceBy(parentIndex - source.currentGroup)
                    source.enterGroup()
                }
                source.advanceBy(index - source.currentGroup)
                removedAnchors = source.removeCurrentGroup()
                if (hasParent) {
                    source.skipToGroupEnd()
                    source.exitGroup()
                    source.skipToGroupEnd()
                    source.exitGroup()
                }
            } else {
                // Direct removal deletes the groups and then the slot range. The slots are tied to
                // the group before index, which is passed as the owner.
                removedAnchors = source.removeGroups(index, groupCount)
                source.removeSlots(dataStart, slotCount, index - 1)
            }
            // Anchors for the moved range were already detached above, so a removal that still
            // reports removed anchors is treated as an error and reported.
            if (removedAnchors) {
                RuntimeErrors.report("Unexpectedly removed anchors")
            }
            val nodeCount = target.nodeCount
            val flags = groups[destOffset + 1]
            // The target node count grows by 1 when a flag bit in the root's second int is set.
            // Otherwise it grows by the count held in that int's low bits.
            target.nodeCount = nodeCount + (if ((0x40000000 and flags) != 0) 1 else flags and 0x3ffffff)
            // With updateCursor, the target cursor lands just after the inserted groups and slots,
            // ready for the next insertion.
            if (updateCursor) {
                target.currentGroup = moveEnd
                target.currentSlot = currentSlot + slotCount
            }
            if (hasMark) {
                target.markContainsMark(parent)
            }
            return moved
        }

        /**
         * Reads a value from an already parsed tree rather than from text. The deserializer's own
         * descriptor guides the reader, and the discriminator names the polymorphic type key.
         */
        @JvmStatic
        fun decodeFromTree(json: JsonFormat, discriminator: String, element: JsonNode, deserializer: Deserializer): Any? =
            JsonTreeReader(json, element, discriminator, deserializer.getDescriptor()).decodeValue(deserializer)

        /**
         * Runs block as a coroutine and blocks the calling thread until it completes, servicing an
         * event loop on this thread in the meantime. The result value is returned, and a failed
         * result rethrows its cause.
         */
        @JvmStatic
        fun runBlockingOnThread(context: CoroutineContext, block: Function2<*, *, *>): Any? {
            val eventLoop: BlockingEventLoop?
            var newContext: CoroutineContext
            // With no dispatcher in the context, a thread event loop is obtained and added, so the
            // coroutine's continuations run on this blocked thread. When the caller supplies a
            // dispatcher, only an existing loop for this thread is reused, if there is one.
            if (context[ContinuationInterceptor] == null) {
                eventLoop = EventLoopStore.obtain()
                newContext = ContextCombiner.combine(EmptyCoroutineContext, context.plus(eventLoop), true)
                val dispatcher = Dispatchers.Default
                if (newContext !== dispatcher && newContext[ContinuationInterceptor] == null) {
                    newContext = newContext.plus(dispatcher)
                }
            } else {
                eventLoop = EventLoopStore.loops.get() as BlockingEventLoop?
                newContext = ContextCombiner.combine(EmptyCoroutineContext, context, true)
                val dispatcher = Dispatchers.Default
                if (newContext !== dispatcher && newContext[ContinuationInterceptor] == null) {
                    newContext = newContext.plus(dispatcher)
                }
            }
            // The coroutine records the current thread so that completion can unpark this thread.
            val coroutine = BlockingCoroutine(newContext, Thread.currentThread(), eventLoop)
            coroutine.start(StartMode.DEFAULT, coroutine, block)
            val loop = coroutine.eventLoop
            loop?.incrementUseCount(false)
            try {
                while (true) {
                    // processNextEvent returns how long the thread may park before the next
                    // delayed task is due. With no loop, the thread parks until it is unparked.
                    val parkNanos = loop?.processNextEvent() ?: Long.MAX_VALUE
                    if (coroutine.isCompleted()) {
                        break
                    }
                    // The coroutine is passed as the park blocker, so thread dumps show what this
                    // thread is waiting on.
                    LockSupport.parkNanos(coroutine, parkNanos)
                    // Interrupting the thread cancels the coroutine instead of ending the wait.
                    // The loop keeps going until the cancelled coroutine reaches completion.
                    if (Thread.interrupted()) {
                        coroutine.cancelCoroutine(InterruptedException())
                    }
                }
            } finally {
                // The use count is decremented in finally, so the loop is released even when
                // processing throws.
                loop?.decrementUseCount(false)
            }
            // A FailedState completion rethrows its stored cause on the calling thread. Any other
            // state is returned after unboxing.
            val state = InteropHelpers.unboxState(coroutine.state())
            val failed = state as? FailedState
            if (failed != null) {
                throw failed.cause
            }
            return state
        }

        /**
         * Resolves the session service from the scope with no qualifier and no parameters. The
         * cast throws if the scope returns an unrelated type.
         */
        @JvmStatic
        fun resolveSessionService(scope: ServiceScope): SessionService =
            scope.resolve(ReflectionBridge.factory.classOf(SessionService::class.java), null, null) as SessionService

        /**
         * Both elements are added only when the caller passes enabled and DebugFlags.enabled is
         * also true. withHandler adds the shared no-op handler element before the callback
         * element, so the chain order is handler, then callback.
         */
        @JvmStatic
        fun withOptionalHandlers(modifier: UiModifier, enabled: Boolean, withHandler: Boolean, callback: Function0<*>): UiModifier {
            var result = modifier
            if (enabled && DebugFlags.enabled) {
                if (withHandler) {
                    result = result.then(HandlerElement(noopHandler))
                }
                result = result.then(CallbackElement(callback))
            }
            return result
        }

        /**
         * Every text field falls back to an empty string and duration falls back to 0. The season,
         * episode, restriction and live fields stay null when details are missing, so callers can
         * tell "absent" apart from empty.
         */
        @JvmStatic
        fun toItemSummary(item: ContentItem): ItemSummary {
            val id = item.id ?: ""
            val details = item.details
            val title = details?.title ?: ""
            val linkedId = item.relations?.primaryLink?.ref?.id ?: ""
            val seasonNumber = details?.seasonNumber
            val description = details?.description ?: ""
            // Duration comes from parsing the text value. The 0 default applies only when details
            // or the value itself are null.
            val duration = details?.durationValue?.let { CommonHelpers.parseLongValue(it) } ?: 0L
            val episodeNumber = details?.episodeNumber
            val seasonTitle = details?.seasonTitle
            val episodeTitle = details?.episodeTitle
            val restricted = details?.restricted
            val live = details?.isLive
            return ItemSummary(
                id, title, linkedId, seasonNumber, description, duration, episodeNumber, seasonTitle,
                episodeTitle, restricted, null, null, live
            )
        }

        /**
         * Returns a summary of the first item whose id equals the ref's id. A null list or no
         * match gives null.
         */
        @JvmStatic
        fun findItemSummary(ref: ItemRef, items: ArrayList<ContentItem>?): ItemSummary? {
            if (items != null) {
                val item = items.firstOrNull { it.id == ref.id }
                if (item != null) {
                    return toItemSummary(item)
                }
                return null
            }
            return null
        }

        /**
         * Returns null unless the item, its details, a non-empty sections list and a non-empty
         * section-item list are all present. ifEmpty turns an empty list into null, so empty
         * collections count as missing.
         */
        @JvmStatic
        fun toSectionData(envelope: ItemEnvelope): SectionData? {
            val item = envelope.item
            var result: SectionData? = null
            if (item != null) {
                val details = item.details
                if (details != null) {
                    val sections = details.sections.ifEmpty { null }
                    if (sections != null) {
                        val sectionItems = details.sectionItems.ifEmpty { null }
                        if (sectionItems != null) {
                            // Only the section items are sorted, using the comparator built with
                            // 4. The sections list is passed through in its given order.
                            val sorted = sectionItems.sortedWith(SectionItemComparator(4))
                            result = SectionData(sections, sorted)
                        }
                    }
                }
            }
            return result
        }

        /**
         * Builds a details model even when details are null, using empty-string defaults. The
         * release date is reformatted from year-month-day into day, full month name and year. Null
         * is returned only when the envelope has no item.
         */
        @JvmStatic
        fun toDetailsInfo(envelope: ItemEnvelope): ItemDetailsInfo? {
            val item = envelope.item
            var formattedDate: String? = null
            if (item != null) {
                val details = item.details
                val id = item.id ?: ""
                val title = details?.title ?: ""
                val director = details?.director
                val country = details?.country ?: ""
                val image = details?.imageUrl ?: ""
                val studio = details?.studio ?: ""
                val description = details?.description
                if (details != null) {
                    val releaseDate = details.releaseDate
                    if (releaseDate != null) {
                        // Both formats are created on every call and use the default locale, so
                        // the month name in the output follows the device language.
                        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val outputFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy")
                        try {
                            val date = inputFormat.parse(releaseDate)
                            if (date != null) {
                                formattedDate = outputFormat.format(date)
                            }
                        } catch (e: Exception) {
                            // an unparseable date leaves the formatted date empty
                        }
                    }
                }
                // A missing number becomes 0. Director and description stay null when absent,
                // unlike country, image and studio, which become empty strings.
                val number = details?.number ?: 0
                return ItemDetailsInfo(
                    id, number, description, title, director, formattedDate, image, country, studio, 512
                )
            }
            return null
        }

        /**
         * Prefers the short title, falls back to the full title, and returns both as null when
         * details are missing. A null list or no id match returns null instead of a pair.
         */
        @JvmStatic
        fun findTitlePair(ref: ItemRef, items: ArrayList<ContentItem>?): TitlePair? {
            if (items != null) {
                val item = items.firstOrNull { it.id == ref.id }
                if (item != null) {
                    val details = item.details
                    val title = details?.shortTitle ?: details?.title
                    val subtitle = details?.subtitle
                    return TitlePair(title, subtitle)
                }
                return null
            }
            return null
        }

        /**
         * Unlike toDetailsInfo, the id comes from the item's secondary link rather than the item
         * itself, so a match with no link yields an empty id. Director and date are always null
         * here.
         */
        @JvmStatic
        fun findDetailsInfo(ref: ItemRef, items: ArrayList<ContentItem>?): ItemDetailsInfo? {
            if (items != null) {
                val item = items.firstOrNull { it.id == ref.id }
                if (item != null) {
                    val linkedId = item.relations?.secondaryLink?.ref?.id ?: ""
                    val details = item.details
                    val title = details?.title ?: ""
                    val country = details?.country ?: ""
                    val image = details?.imageUrl ?: ""
                    val studio = details?.studio ?: ""
                    val description = details?.description ?: ""
                    val number = details?.number ?: 0
                    return ItemDetailsInfo(
                        linkedId, number, description, title, null, null, image, country, studio, 560
                    )
                }
                return null
            }
            return null
        }

        /**
         * Maps one item and each of its variants to presentation models. Offer groups go through
         * remapStackFrames, so product ids are normalised and group ids are stamped for the given
         * source type.
         */
        @JvmStatic
        fun toPresentationInfo(item: ContentItem, type: SourceType?, playback: PlaybackState?): PresentationInfo {
            val details = item.details
            // The rating is converted to Float once and shared by the item and all its variants.
            val rating = details?.rating?.let { RatingValue(it.toFloat()) }
            val tags = details?.tags ?: emptySet()
            val genres = details?.genres
            val posterUrl = details?.posterUrl
            val layout = details?.layout
            val logoUrl = details?.logoUrl
            val accentColor = details?.accentColor
            val backgroundUrl = details?.backgroundUrl
            val aspectRatio = details?.aspectRatio
            val trailerUrl = details?.trailerUrl
            val previewUrl = details?.previewUrl
            val width = details?.width
            val height = details?.height
            val validUntil = details?.validUntil
            val available = details?.available
            val variants = details?.variants
            // A null variants list stays null in the result rather than becoming empty, so callers
            // can tell "no variants" apart from "an empty set of variants".
            val variantInfos: ArrayList<PresentationInfo>?
            if (variants != null) {
                variantInfos = ArrayList(variants.size)
                for (variant in variants) {
                    variantInfos.add(
                        PresentationInfo(
                            variant.variantId, variant.tags ?: emptySet(), null, null, null, null,
                            variant.backgroundUrl, variant.aspectRatio,
                            variant.offerGroups?.let { remapStackFrames(it, type) }, rating,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            false, null, null, 134216764
                        )
                    )
                }
            } else {
                variantInfos = null
            }
            val featured = details?.featured
            // remapStackFrames changes the item objects in place, so the item's own offer data is
            // modified as well as the returned model.
            val offers = details?.offerGroups?.let { remapStackFrames(it, type) }
            val count = details?.count
            val restricted = details?.restricted
            val ageLabel = details?.ageLabel
            val extras = details?.extras ?: emptyList()
            val channelId = details?.channelId
            // The item counts as the current channel only when it has a channel id equal to the
            // playback channel id. A null playback or a null channel id gives false.
            val isCurrentChannel = channelId != null && playback?.channelId == channelId
            val externalId = details?.externalId
            val externalType = details?.externalType
            return PresentationInfo(
                null, tags, posterUrl, layout, logoUrl, accentColor, backgroundUrl, aspectRatio, offers, rating,
                featured, count, restricted, genres, extras, null, trailerUrl, previewUrl, width, height,
                validUntil, available, variantInfos, ageLabel, isCurrentChannel, externalId, externalType, 32769
            )
        }

        /**
         * Current id and name default to an empty string and the start time to 0. The end time,
         * timestamp and status stay null when absent. The timestamp is parsed from text only when
         * text is present.
         */
        @JvmStatic
        fun toProgramInfo(item: ContentItem): ProgramInfo {
            val relations = item.relations
            val details = item.details
            val currentId = relations?.current?.item?.id ?: ""
            val currentName = relations?.current?.item?.name ?: ""
            val startTime = details?.startTime ?: 0L
            val endTime = details?.endTime
            val timestamp = details?.timestampText?.let { CommonHelpers.parseTimestamp(it) }
            val status = details?.status
            return ProgramInfo(currentId, currentName, startTime, endTime, timestamp, status)
        }

        /**
         * Maps each page item in order. A null item list gives null, while an empty list gives an
         * empty result.
         */
        @JvmStatic
        fun toProgramInfoList(page: ItemPage): ArrayList<ProgramInfo>? {
            val items = page.items
            if (items != null) {
                val list = ArrayList<ProgramInfo>(items.size)
                for (item in items) {
                    list.add(toProgramInfo(item))
                }
                return list
            }
            return null
        }

        /**
         * Walks the semantics tree depth-first with an explicit stack and reports each visible,
         * non-empty node that has a scroll action and a positive vertical range. Each report
         * carries a nesting depth one deeper than its scrollable ancestor. Hidden or invisible
         * nodes, and nodes with zero-area window bounds, are skipped together with their whole
         * subtrees.
         */
        @JvmStatic
        fun collectScrollableNodes(node: SemanticsItem, depth: Int, callback: NodeCallback) {
            // The stack starts empty with room for 16 entries. Children are pushed as a batch and
            // popped from the end, so siblings are visited in reverse order.
            val stack = NodeStack(0, arrayOfNulls<SemanticsItem>(16))
            var children = node.children(false, false)
            while (true) {
                stack.addAll(stack.size, children)
                while (true) {
                    var size = stack.size
                    if (size == 0) {
                        return
                    }
                    size--
                    val current = stack.removeAt(size) as SemanticsItem
                    val hidden = VisibilityChecks.isHidden(current)
                    val config = current.config
                    val properties = config.properties
                    // A hidden node is dropped without pushing its children, which prunes its
                    // descendants from the walk.
                    if (!hidden && !properties.contains(SemanticsPropertyKeys.invisible)) {
                        val coordinator = current.findCoordinator()
                            ?: throw ErrorFactory.illegalState("Expected semantics node to have a coordinator.")
                        val bounds = RectConversions.toIntRect(SharedHelpers.boundsInWindow(coordinator, true))
                        // Example: bounds with left 10 and right 10 have zero width and are
                        // skipped, and so is everything beneath them.
                        if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                            val scrollAction = config.properties.get(SemanticsActionKeys.scrollBy) as Function2<*, *, *>?
                            val range = properties.get(SemanticsPropertyKeys.verticalScrollRange) as ScrollRange?
                            if (scrollAction != null && range != null &&
                                (range.maxValue.invoke() as Number).toFloat() > 0.0f) {
                                val nextDepth = 1 + depth
                                callback.invoke(ScrollableNode(current, nextDepth, bounds, coordinator))
                                // The recursion handles the scrollable node's subtree at the
                                // deeper depth. continue then moves to the next stacked node
                                // without pushing this node's children, so they are never visited
                                // twice.
                                collectScrollableNodes(current, nextDepth, callback)
                                continue
                            }
                            // For an ordinary visible node, control breaks out to the outer loop,
                            // which pushes these children before popping again.
                            children = current.children(false, false)
                            break
                        }
                    }
                }
            }
        }

        /**
         * The intrinsic-height element is appended after every modifier already in the chain.
         */
        @JvmStatic
        fun applyIntrinsicHeight(modifier: UiModifier): UiModifier =
            modifier.then(IntrinsicHeightElement())

        @JvmStatic
        fun createPaint(): PaintWrapper =
            // anti-alias, filter and dither flags
            PaintWrapper(Paint(7))

        /**
         * A composable that routes back presses to the dispatcher found in the composition. It
         * remembers the dispatcher pair, a coroutine scope, a callback holder and three effect
         * actions, and recreates each one only when its inputs change. The restart block captures
         * the original arguments, so a recomposition calls this again with the same values.
         */
        @JvmStatic
        fun backHandler(enabled: Boolean, onBack: Function2<*, *, *>, composer: ComposerHandle, changed: Int) {
            composer.startRestartGroup(-642000585)
            // When the caller has not recorded state for enabled, the composer compares it: a
            // change sets 4 and no change sets 2. The same pattern for onBack sets 32 or 16.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedBoolean(enabled)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changedInstance(onBack)) 32 else 16
            }
            // When the dirty bits allow skipping, the body is not run and the composer jumps to
            // the group end, keeping the previous effects.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                // The navigation owner is preferred. The back-pressed owner is looked up only when
                // no navigation owner is present, and each case gets its own replace group so
                // their slots do not collide.
                var owner: Any? = NavigationOwnerLocal.current(composer)
                if (owner == null) {
                    composer.startReplaceGroup(1512740606)
                    owner = BackPressedOwnerLocal.current(composer)
                } else {
                    composer.startReplaceGroup(1512737723)
                }
                composer.endReplaceGroup(false)
                if (owner == null) {
                    // The helper requires one of the two owners in the composition and throws when
                    // both are missing.
                    error(
                        "No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two."
                    )
                    return
                }
                val ownerChanged = composer.changed(owner)
                // The dispatcher pair is rebuilt when the owner changes. The owner may implement
                // either interface or both, so either dispatcher in the pair may be null.
                var dispatchers = composer.rememberedValue()
                val empty = ComposerSlots.empty
                if (ownerChanged || dispatchers === empty) {
                    val navigationDispatcher = (owner as? NavigationDispatcherOwner)?.getNavigationEventDispatcher()
                    val backDispatcher = (owner as? BackPressedDispatcherOwner)?.getOnBackPressedDispatcher()
                    dispatchers = BackDispatcherPair(navigationDispatcher, backDispatcher)
                    composer.updateRememberedValue(dispatchers)
                }
                val pair = dispatchers as BackDispatcherPair
                // The coroutine scope is created once and kept for the life of this composition
                // slot.
                var scope = composer.rememberedValue()
                if (scope === empty) {
                    scope = SharedHelpers.createCompositionScope(EmptyCoroutineContext, composer)
                    composer.updateRememberedValue(scope)
                }
                val coroutineScope = scope as ScopeHandle
                // The holder is keyed by the dispatcher pair and the compound key hash. Moving
                // this call elsewhere in the tree therefore creates a new holder.
                val keyHash = composer.compoundKeyHash
                val keyChanged = composer.changed(pair) or composer.changedLong(keyHash)
                var holder = composer.rememberedValue()
                if (keyChanged || holder === empty) {
                    holder = BackCallbackHolder(coroutineScope, OwnerKey(owner, keyHash))
                    composer.updateRememberedValue(holder)
                }
                val callbackHolder = holder as BackCallbackHolder
                composer.startReplaceGroup(-348514256)
                // The side effect keeps the holder pointed at the latest onBack after each
                // successful composition, without registering again.
                val callbackChanged = composer.changedInstance(callbackHolder) or composer.changedInstance(onBack)
                var updateAction = composer.rememberedValue()
                if (callbackChanged || updateAction === empty) {
                    updateAction = UpdateCallbackAction(25, callbackHolder, onBack)
                    composer.updateRememberedValue(updateAction)
                }
                SharedHelpers.sideEffect(updateAction as Function0<*>, composer)
                val holderChanged = composer.changedInstance(callbackHolder)
                // enabledBits keeps the caller or composer state for enabled. Value 4 means it
                // changed, which recreates the updater that pushes the new flag into the holder.
                val enabledBits = dirty and 0xe
                val enabledChanged = (enabledBits == 4) or holderChanged
                var enabledUpdater = composer.rememberedValue()
                if (enabledChanged || enabledUpdater === empty) {
                    enabledUpdater = EnabledUpdater(callbackHolder, enabled, 4)
                    composer.updateRememberedValue(enabledUpdater)
                }
                CommonHelpers.observeEnabled(
                    enabled, callbackHolder, null, enabledUpdater as Function1<*, *>, composer, enabledBits
                )
                val registrationChanged = composer.changedInstance(pair) or composer.changedInstance(callbackHolder)
                var registration = composer.rememberedValue()
                if (registrationChanged || registration === empty) {
                    registration = RegistrationEffect(5, pair, callbackHolder)
                    composer.updateRememberedValue(registration)
                }
                // The disposable effect is keyed on the pair and the holder, so the callback is
                // registered again only when either of them changes.
                SharedHelpers.disposableEffect(pair, callbackHolder, registration as Function1<*, *>, composer)
                composer.endReplaceGroup(false)
            } else {
                composer.skipToGroupEnd()
            }
            // A null restart scope means the composer will not restart this group, so no block is
            // stored.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = RecomposeBlock(enabled, onBack, changed, 1)
            }
        }

        /**
         * Sets a buffer on a flow. Non-negative sizes and the special values -1 and -2 are
         * accepted; any other negative size throws IllegalArgumentException. Example: -1 becomes
         * size 0 with DROP_OLDEST, -2 passes through with SUSPEND, and 64 keeps SUSPEND with size
         * 64.
         */
        @JvmStatic
        fun buffer(flow: FlowSource, capacity: Int): FlowSource? {
            var overflow = OverflowPolicy.SUSPEND
            var size = capacity
            if (size < 0 && size != -2 && size != -1) {
                throw IllegalArgumentException(
                    StringHelpers.withNumber(size, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was ")
                )
                return null
            }
            if (size == -1) {
                overflow = OverflowPolicy.DROP_OLDEST
                size = 0
            }
            // A fusible flow merges the new buffer settings into its existing channel instead of
            // adding a second stage. Other flows get wrapped in an adapter.
            if (flow is FusibleFlow) {
                return FusibleFlow.fuse(flow, null, size, overflow, 1)
            }
            return ChannelFlowAdapter(flow, null, size, overflow, 2)
        }

        /**
         * Returns the body of a successful response. A successful response with no body returns
         * Unit when the expected type is Unit and throws otherwise. A 500 response is decoded as
         * an API error payload. Any other failure code is mapped by HttpErrorMapper.
         */
        @JvmStatic
        fun unwrapResponse(response: Response<*>, json: JsonFormat, type: TypeRef): Any? {
            val successful = response.isSuccessful
            if (successful) {
                val body = response.body()
                if (body == null) {
                    if (type == ReflectionBridge.factory.classOf(Unit::class.java)) {
                        return Unit
                    }
                    error("Server returned successful response without body, but response type is not Unit")
                    return null
                }
                return body
            }
            // Only status 500 gets the structured payload parsing. Every other failure goes
            // straight to the mapper with the raw response.
            if (response.code() != 500) {
                throw HttpErrorMapper.httpException(response, json)
            }
            val errorBody = response.errorBody()
            val text = errorBody?.string() ?: ""
            // Decoding failures are caught and wrapped as a FailureResult, so a malformed error
            // body falls through to the generic parse below instead of escaping.
            val parsed: Any? = try {
                json.decodeFromText(text, ErrorPayload.Companion.serializer() as Deserializer) as ErrorPayload
            } catch (e: Throwable) {
                FailureResult(e)
            }
            val payload = (if (parsed !is FailureResult) parsed else null) as ErrorPayload?
            if (payload != null) {
                throw ApiBodyException(payload.errorCode, payload.errorMessage)
            }
            val code = response.code()
            // When the body is not a valid payload, the same text is parsed by the mapper's
            // generic parser and the HTTP code is attached.
            throw HttpErrorMapper.withCode(HttpErrorMapper.parseError(text, json), code)
        }

        /**
         * Narrows a Long to a Char and fails the range check when the value does not survive the
         * round trip. Example: 65 gives 'A', while 70000 truncates to code 4464 and fails.
         */
        @JvmStatic
        fun checkedCast(value: Long): Char {
            val c = value.toInt().toChar()
            RangeChecks.check("Out of range: %s", value, c.code.toLong() == value)
            return c
        }

        /**
         * Returns a handler whose messages are asynchronous. From API 28 this uses the public
         * factory. Older versions reach the three-argument constructor through reflection and pass
         * true for the async flag.
         */
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler? {
            if (Build.VERSION.SDK_INT >= 28) {
                return AsyncHandlers.create(looper)
            }
            try {
                return Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                    .newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                return Handler(looper)
            } catch (e: InstantiationException) {
                return Handler(looper)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            } catch (e: InvocationTargetException) {
                // A failure inside the constructor rethrows the real cause, unwrapped when it is a
                // RuntimeException or Error, rather than falling back.
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                ThrowableSupport.propagate(cause)
                return null
            }
        }

        /**
         * Reads all bytes from the source into a string. For UTF-8 a dedicated reader is used, and
         * for any other charset the bytes are decoded with the decoder's charset.
         */
        @JvmStatic
        fun readText(decoder: CharsetDecoder, source: ByteSource): String {
            // The buffer size is a Long, so the StringBuilder capacity is capped at Int.MAX_VALUE
            // before conversion.
            val capacity = Math.min(2147483647L, source.getBuffer().size).toInt()
            val builder = StringBuilder(capacity)
            val charset = decoder.charset()
            if (charset == Charsets.UTF_8) {
                builder.append(InteropHelpers.readUtf8(source))
            } else {
                val available = source.getBuffer().size
                val bytes = ByteReading.readBytes(source, -1)
                builder.append(String(bytes, decoder.charset()))
            }
            return builder.toString()
        }

        /**
         * Tries the converters in order and returns the first result that the ready predicate
         * accepts. When none matches, an open channel is returned as is, a closed body with a
         * nullable target type becomes NullBody, and any other case throws
         * ContentConvertException.
         */
        @JvmStatic
        suspend fun deserializeBody(
            converters: ArrayList<*>,
            body: BodyChannel,
            typeInfo: TypeInfoRef,
            charset: Charset
        ): Any? {
            val result = FlowOperations.firstMatching(
                ConvertingFlow(ListFlow(converters, 7), charset, typeInfo, body, 0),
                ReadyPredicate(body, null, 0)
            )
            // An open body means no converter consumed it, so the raw channel is handed back for
            // the caller to read.
            if (result == null) {
                if (!body.isClosedForRead()) {
                    return body
                }
                val kotlinType = typeInfo.kotlinType
                if (kotlinType == null || !kotlinType.isMarkedNullable()) {
                    throw ContentConvertException("No suitable converter found for $typeInfo", null)
                }
                return NullBody.instance
            }
            return result
        }

        /**
         * Dispatches a key event as the window callback would, adding the action-bar menu hook and
         * the dialog key-listener step that older platforms need. From API 28 the host's own
         * dispatch is used directly. With a null host, false is returned.
         */
        @JvmStatic
        fun dispatchKeyEvent(host: KeyEventHost?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            var handled = false
            if (host != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    return host.superDispatchKeyEvent(event)
                }
                val state: KeyEvent.DispatcherState? = null
                var result = true
                if (callback is Activity) {
                    // User interaction is reported before any dispatch, so the activity sees it
                    // even when the action bar consumes the menu key.
                    callback.onUserInteraction()
                    val window = callback.window
                    // Window.FEATURE_ACTION_BAR
                    if (window.hasFeature(8)) {
                        val actionBar = callback.actionBar
                        // KeyEvent.KEYCODE_MENU
                        if (event.keyCode == 82 && actionBar != null) {
                            // The reflective lookup happens once per process. If it threw, the
                            // cached method stays null and later calls skip straight to window
                            // dispatch.
                            if (!menuKeyEventChecked) {
                                try {
                                    menuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (e: NoSuchMethodException) {
                                    // the action bar has no menu key hook
                                }
                                menuKeyEventChecked = true
                            }
                            val method = menuKeyEventMethod
                            if (method != null) {
                                try {
                                    val value = method.invoke(actionBar, event)
                                    // A null or non-Boolean-true return leaves handled false, so
                                    // the event continues to the window as usual.
                                    if (value != null) {
                                        handled = value as Boolean
                                    }
                                } catch (e: IllegalAccessException) {
                                    // the event stays unhandled
                                } catch (e: InvocationTargetException) {
                                    // the event stays unhandled
                                }
                            }
                            if (handled) {
                                return result
                            }
                        }
                    }
                    // Order: window views first, then unhandled-event listeners on the decor view,
                    // and finally the event's own dispatch to the activity. Each step runs only if
                    // the previous one did not consume the event.
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView = window.decorView
                        if (!ViewKeyDispatch.dispatchUnhandled(decorView, event)) {
                            result = event.dispatch(
                                callback, if (decorView != null) decorView.keyDispatcherState else state, callback
                            )
                        }
                    }
                    return result
                }
                if (callback is Dialog) {
                    // The dialog's private key-listener field is made accessible once and cached
                    // for all later dialogs.
                    if (!onKeyListenerChecked) {
                        try {
                            val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            onKeyListenerField = field
                            field.isAccessible = true
                        } catch (e: NoSuchFieldException) {
                            // the dialog has no key listener field
                        }
                        onKeyListenerChecked = true
                    }
                    val field = onKeyListenerField
                    val listener: DialogInterface.OnKeyListener? = if (field != null) {
                        try {
                            field.get(callback) as DialogInterface.OnKeyListener?
                        } catch (e: IllegalAccessException) {
                            null
                        }
                    } else {
                        null
                    }
                    // The listener gets the first chance at the event. Window dispatch runs only
                    // when there is no listener or the listener returns false.
                    if (listener == null || !listener.onKey(callback, event.keyCode, event)) {
                        val window = callback.window!!
                        if (!window.superDispatchKeyEvent(event)) {
                            val decorView = window.decorView
                            if (!ViewKeyDispatch.dispatchUnhandled(decorView, event)) {
                                result = event.dispatch(
                                    callback, if (decorView != null) decorView.keyDispatcherState else state, callback
                                )
                            }
                        }
                    }
                    return result
                }
                // Other callbacks try the view's unhandled-event listeners first and then the
                // host's own dispatch. Both failing gives false.
                if (view != null && ViewKeyDispatch.dispatchUnhandled(view, event) || host.superDispatchKeyEvent(event)) {
                    return true
                }
            }
            return false
        }

        /**
         * Resolves the browser service with no qualifier or parameters. The cast throws if the
         * scope returns another type.
         */
        @JvmStatic
        fun resolveBrowserService(scope: ServiceScope): BrowserService =
            scope.resolve(ReflectionBridge.factory.classOf(BrowserService::class.java), null, null) as BrowserService

        /**
         * Resolves the device service the same way. The returned value is cast to DeviceService.
         */
        @JvmStatic
        fun resolveDeviceService(scope: ServiceScope): DeviceService =
            scope.resolve(ReflectionBridge.factory.classOf(DeviceService::class.java), null, null) as DeviceService

        /**
         * Encodes the text between start and end in chunks, writing each chunk to the sink and
         * moving the index forward by the chunk's length until it reaches end. When start is not
         * below end, nothing is written.
         */
        @JvmStatic
        fun encodeChars(encoder: CharsetEncoder, sink: ByteSink, text: CharSequence, start: Int, end: Int) {
            var index = start
            if (index < end) {
                do {
                    val bytes = CharsetHelpers.encodeRange(encoder, text, index, end)
                    sink.write(bytes.size, bytes)
                    val length = bytes.size
                    if (length < 0) {
                        error("Check failed.")
                        return
                    }
                    index += length
                } while (index < end)
            }
        }

        /**
         * Finds a chain of migrations from one version to another by greedily taking the longest
         * step available at each version. The result is an empty list when from equals to, and
         * null when some version along the way has no usable step.
         */
        @JvmStatic
        fun findPath(registry: MigrationRegistry, from: Int, to: Int): List<Any>? {
            if (from == to) {
                return emptyList()
            }
            var current = from
            val forward = to > from
            val result = ArrayList<Any>()
            // Each pass looks up the edges that start at current, so the registry must hold a map
            // keyed by target version for every version the path passes through.
            while (if (forward) current < to else current > to) {
                val edges = registry.byStartVersion as LinkedHashMap<Int, TreeMap<Int, Any>?>
                val pair: Pair<TreeMap<Int, Any>, Set<Int>>?
                if (forward) {
                    val map = edges[current]
                    // Going up, target keys are scanned from highest to lowest. Going down, they
                    // are scanned from lowest to highest. In both directions the first key that
                    // fits is the furthest jump toward to.
                    pair = if (map != null) Pair(map, map.descendingKeySet()) else null
                } else {
                    val map = edges[current]
                    pair = if (map != null) Pair(map, map.keys) else null
                }
                if (pair == null) {
                    return null
                }
                val targets = pair.first
                val iterator = pair.second.iterator()
                var found = false
                while (iterator.hasNext()) {
                    val key = (iterator.next() as Number).toInt()
                    // Example: edges 1 to {2, 3} and 3 to {4}, from 1 to 4. At 1 the key 3 is
                    // taken first, then at 3 the key 4, giving two steps. Going down, a key is
                    // accepted only if it is at least to and below current.
                    if (if (forward) current + 1 > key || key > to else to > key || key >= current) {
                        continue
                    }
                    val value = targets[key]!!
                    result.add(value)
                    found = true
                    current = key
                    break
                }
                if (!found) {
                    return null
                }
            }
            return result
        }

        /**
         * Moves upstream execution of the flow to the given context. An empty context returns the
         * same flow, and a fusible flow absorbs the context. A context that contains a job is
         * rejected, because a flow must not carry its own job.
         */
        @JvmStatic
        fun flowOn(flow: FlowSource, context: CoroutineContext): FlowSource? {
            if (context[SentinelHolder.jobKey] == null) {
                if (context == EmptyCoroutineContext) {
                    return flow
                }
                if (flow is FusibleFlow) {
                    return FusibleFlow.fuse(flow, context, 0, null, 6)
                }
                return ChannelFlowAdapter(flow, context, 0, null, 12)
            }
            ContextErrors.rejectJob(context, "Flow context cannot contain job in it. Had ")
            return null
        }

        /**
         * Measures all measurables for one item index with the given constraints and builds the
         * measured item with its lane, offset and key. Placeables are cached per index, so a later
         * call for the same index reuses them even if the constraints differ.
         */
        @JvmStatic
        fun measureItem(
            provider: ItemMeasureProvider,
            index: Int,
            constraints: Long,
            keys: KeyIndexMap,
            offset: Long,
            alignment: AlignmentSpec,
            settings: LayoutSettings,
            lane: Int,
            cache: PlaceableCache
        ): MeasuredItem {
            val key = keys.keyAt(index)
            // A cache hit skips measurement entirely. The caller must clear the cache when the
            // content or constraints change.
            var placeables = cache.get(index) as List<*>?
            if (placeables == null) {
                val measurables = provider.measurablesAt(index)
                val size = measurables.size
                val list = ArrayList<Any>(size)
                for (k in 0 until size) {
                    list.add((measurables[k] as MeasurableNode).measure(constraints))
                }
                cache.put(index, list)
                placeables = list
            }
            return MeasuredItem(index, lane, placeables, offset, key, alignment, settings)
        }

        /**
         * Returns the id of the current item when the kind's ordinal is 24, and the id of the next
         * item when it is 25. Any other kind, null relations, or a missing link or id gives an
         * empty string.
         */
        @JvmStatic
        fun relatedItemId(relations: ContentRelations?, kind: RelationKind): String {
            if (relations != null) {
                val ordinal = kind.ordinal
                var id: String? = null
                if (ordinal != 24) {
                    if (ordinal == 25) {
                        val next = relations.next
                        if (next != null) {
                            val item = next.item
                            if (item != null) {
                                id = item.id
                            }
                        }
                        if (id != null) {
                            return id
                        }
                    }
                } else {
                    val current = relations.current
                    if (current != null) {
                        val item = current.item
                        if (item != null) {
                            id = item.id
                        }
                    }
                    if (id != null) {
                        return id
                    }
                }
            }
            return ""
        }

        /**
         * Returns the lifecycle's single coroutine scope, creating it on first use with a
         * supervisor job on the main immediate dispatcher. Concurrent callers always end up with
         * the same instance.
         */
        @JvmStatic
        fun lifecycleScope(owner: LifecycleHolder): LifecycleScopeImpl {
            val lifecycle = owner.getLifecycle()
            while (true) {
                val existing = lifecycle.getInternalScopeRef().ref.get() as LifecycleScopeImpl?
                if (existing != null) {
                    return existing
                }
                val job = CommonHelpers.supervisorJob()
                val context = job + Dispatchers.Main.immediate
                val scope = LifecycleScopeImpl(lifecycle, context)
                val ref = lifecycle.getInternalScopeRef().ref
                do {
                    // Only the caller whose compare-and-set wins launches the registration. A
                    // loser sees a non-null reference, leaves the inner loop and returns the
                    // winner's scope on the next outer pass.
                    if (ref.compareAndSet(null, scope)) {
                        CommonHelpers.launch(scope, Dispatchers.Main.immediate, null, ScopeRegistration(scope, null, 9), 2)
                        return scope
                    }
                } while (ref.get() == null)
            }
        }

        /**
         * Frame 0 of a new Throwable's stack trace is this method, so frame 1 is the direct caller
         * whose file name and line are read here.
         */
        @JvmStatic
        fun logCallerLocation() {
            val element = Throwable().stackTrace[1]
            element.fileName
            element.lineNumber
        }

        /**
         * Returns "UNKNOWN" for id -1 and the resource entry name otherwise. A failed lookup
         * returns a string built from "?" and the id instead of throwing.
         */
        @JvmStatic
        fun resourceName(id: Int, context: Context): String {
            try {
                if (id != -1) {
                    return context.resources.getResourceEntryName(id)
                }
                return "UNKNOWN"
            } catch (e: Exception) {
                return StringHelpers.withNumber(id, "?")
            }
        }

        /**
         * Any failure to resolve the view's id, including a view with no id, returns "UNKNOWN".
         */
        @JvmStatic
        fun viewResourceName(view: View): String {
            try {
                return view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                return "UNKNOWN"
            }
        }

        /**
         * Returns the platform Paint held inside the wrapper. The wrapper's reference must be a
         * platform Paint, otherwise the cast throws.
         */
        @JvmStatic
        fun nativePaint(paint: PaintWrapper?): Paint {
            if (paint == null) {
                val type = paint!!.javaClass
                IllegalArgumentErrors.raise(
                    "Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received "
                        + ReflectionBridge.factory.classOf(type).displayName()
                )
            }
            return paint.nativePaint as Paint
        }
    }

    /**
     * The members from here on have no implementation in this class, so each concrete subclass
     * must supply all of them.
     */
    abstract fun isSupported(type: Class<*>): Boolean

    abstract fun linkNode(node: WaiterNode, next: WaiterNode)

    abstract fun attachThread(node: WaiterNode, thread: Thread)

    abstract fun swapListener(state: FutureState, expected: ListenerNode, update: ListenerNode): Boolean

    abstract fun swapValue(state: FutureState, expected: Any?, update: Any?): Boolean

    abstract fun swapWaiter(state: FutureState, expected: WaiterNode, update: WaiterNode): Boolean

    /**
     * Implementations may throw InvalidProtocolBufferException when the byte range does not form a
     * valid string, so callers must handle that checked exception.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeString(bytes: ByteArray, offset: Int, length: Int): String

    /**
     * Writes the text into the given byte range and returns an Int. The caller relies on the
     * implementation to stay within offset and length.
     */
    abstract fun encodeString(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun findAccessor(type: Class<*>, field: Field): Method

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun componentNames(type: Class<*>): Array<String>
}
