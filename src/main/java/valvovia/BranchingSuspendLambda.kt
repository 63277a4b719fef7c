/*
 * Runs one of fourteen unrelated coroutine bodies, chosen by switchId, over three captured values
 * whose types depend on that id. invoke first calls create to build a fresh instance, then runs
 * its invokeSuspend with Unit. For some ids, create stores the receiver value in second. No branch
 * returns a suspension marker, so each body finishes in one call. Branches that need ongoing work
 * launch child coroutines or flow collectors on the LaunchScope taken from second.
 */
package valvovia

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Coroutine body shared by several unrelated suspend blocks; [switchId] selects the block that runs.
 */
class BranchingSuspendLambda(
    val first: Any?,
    var second: Any?,
    val third: Any?,
    completion: ContinuationHandle?,
    val switchId: Int,
) : BaseSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Leaves second null so that create can fill it with the receiver value after construction.
     */
    constructor(first: Any?, third: Any?, completion: ContinuationHandle?, switchId: Int) :
        this(first, null, third, completion, switchId)

    /**
     * Ids 0, 1, 4, 5 and 11 keep the captured second and ignore value. Ids 2, 3 and 6 to 10, and
     * 12, store value in second. Any other id becomes 13 and so reaches the else branch. For
     * example, switchId 20 with value v gives a new instance with switchId 13 and second v.
     */
    override fun create(value: Any?, completion: ContinuationHandle?): ContinuationHandle =
        when (switchId) {
            0, 1, 4, 5, 11 -> BranchingSuspendLambda(first, second, third, completion, switchId)
            2, 3, 6, 7, 8, 9, 10, 12 ->
                BranchingSuspendLambda(first, third, completion, switchId).also { it.second = value }
            else -> BranchingSuspendLambda(first, third, completion, 13).also { it.second = value }
        }

    /**
     * Every call builds a new instance through create, so one invocation's second never leaks into
     * another.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? =
        (create(receiver, completion as ContinuationHandle?) as BranchingSuspendLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        return when (switchId) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // A null sink makes this branch return null instead of Unit.
                val sink = first as EventSink?
                if (sink != null) {
                    val modernSettings = third as Settings
                    val adSettings = modernSettings.adSettings
                    // A missing adSettings ends the block with an uninitialized-property exception
                    // named "adSettings", before anything is dispatched.
                    if (adSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adSettings")
                        throw NullPointerException()
                    }
                    // Passes the value held in second along with the non-null ad settings.
                    sink.dispatch(second, adSettings)
                    Unit
                } else {
                    null
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                // The id set is read once, from the observable's value at this moment.
                val ids = (first as ObservableValue).value as Set<*>
                val owner = second as StoreOwner
                val seen = third as ReadOnlyMap
                for (id in ids as Set<EntryRecord>) {
                    // An id is marked only if it is absent from both the store's current list and
                    // the seen map. For example, with ids {a, b}, store list [a] and b in seen,
                    // nothing is marked; with ids {c}, markSeen(c) runs. The store state is read
                    // again for each id, so earlier markSeen calls are visible to later checks.
                    if (!(owner.store().state.flow.value as List<*>).contains(id) &&
                        !seen.contains(id)
                    ) {
                        owner.store().markSeen(id)
                    }
                }
                Unit
            }
            2 -> {
                val scope = second as LaunchScope
                ResultChecks.throwOnFailure(result)
                val ads = first as AdsSdkManager
                val cfg = ads.adsConfig.cfg
                val receiver = third as AdsStateReceiver
                // Each config field is wrapped in a SelectedFlow with its own selector number and
                // paired with a collector. All six flows are launched in the same scope, so they
                // run until that scope ends.
                OnEachFlow(SelectedFlow(cfg.fqShow, 10), AdsConfigCollector(receiver, ads, null, 0), 1).launchIn(scope)
                OnEachFlow(SelectedFlow(cfg.fqHide, 11), AdsConfigCollector(receiver, ads, null, 1), 1).launchIn(scope)
                OnEachFlow(SelectedFlow(cfg.rate, 12), ConfigUpdateLambda(receiver, ads, null, 25), 1).launchIn(scope)
                OnEachFlow(SelectedFlow(cfg.skip, 13), AdsConfigCollector(receiver, ads, null, 2), 1).launchIn(scope)
                OnEachFlow(SelectedFlow(cfg.closeAfterComplete, 9), AdsConfigCollector(receiver, ads, null, 3), 1).launchIn(scope)
                OnEachFlow(cfg.enabled, EnabledStateCollector(receiver, ads, null), 1).launchIn(scope)
                Unit
            }
            3 -> {
                ResultChecks.throwOnFailure(result)
                val store = second as PreferenceStore
                val key = first as PreferenceKey<Long?>
                // The nullable Long in third is written as is, including null.
                store.set(key, third as Long?)
                Unit
            }
            4 -> {
                ResultChecks.throwOnFailure(result)
                val cs = first as ConverterScope2
                // Builds a lazily decoded sequence of values read through the adapter. The lexer
                // buffer holds 16384 chars.
                val adapter = StreamAdapter(cs, 0)
                val type = TypeTokens.resolve(second as TypeToken)
                val format = third as JsonFormat
                val serializer = SerializerLookup.serializer(format.serializersModule, type) as ValueSerializer
                val lexer = LexerFactory.create(format, StreamReader(adapter), CharArray(16384))
                // A leading '[' (token 8) means the values are wrapped in a JSON array
                val mode: SequenceMode
                if (lexer.peekToken().toInt() == 8) {
                    lexer.consumeToken(8.toByte())
                    mode = SequenceMode.ARRAY_WRAPPED
                } else {
                    mode = SequenceMode.WHITESPACE_SEPARATED
                }
                // The iterator is chosen by the enum's ordinal, so this mapping depends on
                // SequenceMode's declaration order.
                val iterator: Iterator<*> =
                    when (mode.ordinal) {
                        0 -> WhitespaceSeparatedIterator(format, lexer, serializer)
                        1 -> ArrayWrappedIterator(format, lexer, serializer)
                        2 -> {
                            error("AbstractJsonLexer.determineFormat must be called beforehand.")
                            return null
                        }
                        else -> {
                            WhenErrors.noBranchMatched()
                            return null
                        }
                    }
                // constrainOnce lets the sequence be iterated only once, since the lexer behind it
                // is consumed while reading.
                SequenceUtils.constrainOnce(IteratorSequence(iterator, 0))
            }
            5 -> {
                ResultChecks.throwOnFailure(result)
                // With an ErrorState2 in first, focus is requested through the requester in
                // second. Otherwise the holder in third is asked directly.
                if (first is ErrorState2) {
                    val modernSettings = second as FocusRequester
                    // The Default and Cancel sentinels hold no nodes, so using either one raises
                    // an error instead of requesting focus.
                    if (modernSettings === FocusRequester.Default) {
                        error(
                            "\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n",
                        )
                        return null
                    }
                    if (modernSettings === FocusRequester.Cancel) {
                        error(
                            "\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n",
                        )
                        return null
                    }
                    val focused = modernSettings.nodes
                    val nodes = focused.size
                    // A requester with no registered nodes only prints a warning and leaves focus
                    // unchanged.
                    if (nodes == 0) {
                        println(
                            "FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n",
                        )
                    } else {
                        val content = focused.content
                        // Each registered node starts its own walk, and the walk for a node stops
                        // once a target under it accepts focus.
                        for (i in 0 until nodes) {
                            val current = content[i] as FocusNode
                            // Walking a detached node is rejected through throwIllegalState.
                            if (!(current as ModifierNodeBase).node.isAttached) {
                                Preconditions3.throwIllegalState("visitChildren called on an unattached node")
                            }
                            val stack = NodeVector(0, arrayOfNulls<ModifierNodeBase>(16))
                            val self = (current as ModifierNodeBase).node
                            val firstChild = self.child
                            // The walk starts at the node's child, or, when it has none, from what
                            // addChildren pushes for the node itself.
                            if (firstChild == null) {
                                UiUtils.addChildren(stack, self)
                            } else {
                                stack.add(firstChild)
                            }
                            // Depth-first walk until a focus target under this requester takes focus
                            traversal@ while (true) {
                                val size = stack.size
                                if (size == 0) {
                                    break
                                }
                                val popped = stack.removeAt(size - 1) as ModifierNodeBase
                                // If the popped node's aggregate kind set lacks the 0x400 bit,
                                // only its children are pushed and the node itself is not
                                // examined.
                                if ((popped.aggregateChildKindSet and 0x400) == 0) {
                                    UiUtils.addChildren(stack, popped)
                                    continue
                                }
                                var focus: ModifierNodeBase? = popped
                                // Follows the child chain down to the first node whose own kind
                                // set has the bit.
                                while (focus != null) {
                                    if ((focus.kindSet and 0x400) != 0) {
                                        var stack2: NodeVector? = null
                                        while (focus != null) {
                                            if (focus is FocusTarget) {
                                                // Success ends the walk for this requester node;
                                                // failure moves on to any queued delegate
                                                // candidates.
                                                if (focus.requestFocus(7)) {
                                                    break@traversal
                                                }
                                            } else if ((focus.kindSet and 0x400) != 0 && focus is DelegatingNodeBase) {
                                                // Scans the delegate chain. If exactly one delegate
                                                // has the bit, focus moves to it and the inner loop
                                                // repeats. If two or more have it, the current
                                                // candidate and the matching delegates are queued in
                                                // stack2. For example, flagged delegates A and B
                                                // give focus A at count 1, then stack2 [A, B] with
                                                // focus null at count 2.
                                                var child = focus.delegate
                                                var count = 0
                                                while (child != null) {
                                                    if ((child.kindSet and 0x400) != 0) {
                                                        count++
                                                        if (count == 1) {
                                                            focus = child
                                                        } else {
                                                            if (stack2 == null) {
                                                                stack2 = NodeVector(0, arrayOfNulls<ModifierNodeBase>(16))
                                                            }
                                                            if (focus != null) {
                                                                stack2.add(focus)
                                                                focus = null
                                                            }
                                                            stack2.add(child)
                                                        }
                                                    }
                                                    child = child.child
                                                }
                                                if (count == 1) {
                                                    continue
                                                }
                                            }
                                            // Takes the next queued candidate; the loop ends when
                                            // popOrNull returns null.
                                            focus = UiUtils.popOrNull(stack2)
                                        }
                                        // Only the first flagged node on a chain is tried; after
                                        // it, the walk returns to the main stack.
                                        break
                                    }
                                    focus = focus.child
                                }
                            }
                        }
                    }
                } else {
                    (third as FocusRequesterHolder).request(
                        8,
                        false,
                        true,
                    )
                }
                Unit
            }
            6 -> {
                ResultChecks.throwOnFailure(result)
                val s = first as ReminderScheduler
                val items = third as List<*>
                // outcome holds either the result of writeText or a Failure wrapping the error.
                // CancellationException is rethrown so that cancelling the coroutine is not turned
                // into a failure value.
                val outcome: Any =
                    try {
                        val file = s.storageDir
                        // The file is created when missing, before the encoded list is written
                        // into it.
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        val payload =
                            s.channelRepository.encodeToString(
                                ListCodec(ReminderRecord.Companion.serializer(), 0),
                                items,
                            )
                        file.writeText(payload)
                    } catch (t: CancellationException) {
                        throw t
                    } catch (t: Throwable) {
                        Failure(t)
                    }
                ResultUtils.exceptionOrNull(outcome)?.let { ReminderScheduler.START_INDEX }
                // Returns the outcome wrapped, so a write failure goes back to the caller as a
                // value instead of being thrown.
                ResultUtils(outcome)
            }
            7 -> {
                // second is cast to a Map before the result check, so a wrong type fails here
                // first.
                val purchaseState = second as Map<*, *>
                ResultChecks.throwOnFailure(result)
                val vm = first as PurchaseViewModel
                val product = third as Series?
                val info = PurchaseViewModel.INITIAL_STATE
                // Only the first PurchaseSyncTask among the map values has its error posted; any
                // later ones are ignored.
                val taskError =
                    purchaseState.values.filterIsInstance<PurchaseSyncTask>().firstOrNull()
                taskError?.let { vm.errorChannel.post(it.error) }
                // A null product or missing metadata gives an empty offer list rather than null.
                val validOffers =
                    product?.targetActionMetaData
                        ?.offerGroups ?: emptyList<Any?>()
                val isReady = UiUtils2.contains(validOffers, purchaseState)
                val purchaseState2 = product?.seasons
                // Maps each season id to the same offer check as for the product. The map is null
                // when either the product or its seasons are null, and the update below turns null
                // into an empty map.
                val statesToOffers: Map<*, Boolean>? =
                    if (product == null || purchaseState2 == null) {
                        null
                    } else {
                        purchaseState2
                            .associateBy({ it.id }, { it.targetActionMetaData?.offerGroups })
                            .mapValues { entry ->
                                val offers = entry.value
                                UiUtils2.contains(offers ?: emptyList<Any?>(), purchaseState)
                            }
                    }
                vm.purchaseChannel.updateState(
                    null,
                    PurchaseAvailability(statesToOffers ?: emptyMap<Any?, Boolean>(), isReady),
                )
                Unit
            }
            8 -> {
                val scope = second as LaunchScope
                ResultChecks.throwOnFailure(result)
                val episodes = third as EpisodeListModel
                // Launches one child coroutine per entry, so the entries are handled concurrently
                // in the scope.
                for (item in first as ArrayList<*>) {
                    scope.launch(
                        block = EpisodeItem(episodes, item as EpisodeEntry, null, 2),
                    )
                }
                Unit
            }
            9 -> {
                ResultChecks.throwOnFailure(result)
                val scope = second as LaunchScope
                val owner = first as InteractorOwner
                val interactor = owner.interactor
                val producer = third as ChannelProducer
                // One handler instance is shared by the second and third launched blocks.
                val handler = NoOpActivityResultCallback(12, interactor, owner)
                // All three blocks are launched with UNDISPATCHED start, in the order listed.
                val start = StartMode.UNDISPATCHED
                scope.launch(
                    start = start,
                    block = DetailsSuspendLambda(
                        interactor,
                        producer,
                        null,
                        0,
                    ),
                )
                scope.launch(
                    start = start,
                    block = MultiTaskLambda(
                        owner,
                        interactor,
                        producer,
                        handler,
                        null,
                        29,
                    ),
                )
                scope.launch(
                    start = start,
                    block = SuspendFlowAdapter2(
                        interactor,
                        producer,
                        handler,
                        null,
                        23,
                    ),
                )
                Unit
            }
            10 -> {
                ResultChecks.throwOnFailure(result)
                val scope = second as LaunchScope
                // Same start mode for the three detail blocks. DetailsSuspendLambda ids 1 and 2
                // are followed by its three-argument form.
                val start = StartMode.UNDISPATCHED
                val interactor = first as Interactor
                val producer = third as ChannelProducer
                scope.launch(
                    start = start,
                    block = DetailsSuspendLambda(interactor, producer, null, 1),
                )
                scope.launch(
                    start = start,
                    block = DetailsSuspendLambda(
                        interactor,
                        producer,
                        null,
                        2,
                    ),
                )
                scope.launch(
                    start = start,
                    block = DetailsSuspendLambda(producer, interactor, null),
                )
            }
            11 -> {
                ResultChecks.throwOnFailure(result)
                // The exception in second may be null and is passed through as is, together with
                // the loader's source and session ids.
                val exception = (first as ErrorReporterHolder).reporter as EventSink2
                val source = second as Exception?
                val loader = third as VideoSessionLoader
                exception.report(
                    source,
                    SessionErrorInfo(loader.sourceId, loader.sessionId),
                )
                Unit
            }
            12 -> {
                ResultChecks.throwOnFailure(result)
                val scope = second as LaunchScope
                // Reporting runs in a child coroutine on Dispatchers.Main instead of inline.
                scope.launch(
                    Dispatchers.Main,
                    block = ErrorReportingSuspension(
                        first as VideoSessionLoader,
                        third as Exception?,
                        null,
                        1,
                    ),
                )
            }
            else -> {
                // Works like branch 7, but for a single entity, and writes one readiness flag
                // instead of a per-season map.
                val purchaseState = second as Map<*, *>
                ResultChecks.throwOnFailure(result)
                val loader = first as ItemLoader
                val product2 = third as Entity?
                val taskError2 =
                    purchaseState.values.filterIsInstance<PurchaseSyncTask>().firstOrNull()
                taskError2?.let { loader.errorChannel.post(it.error) }
                val validOffers2 =
                    product2?.targetActionMetaData?.offerGroups ?: emptyList<Any?>()
                // The ready state gets the offer-group check of the entity's offers against the
                // purchase state; a null entity gives an empty offer list.
                loader.readyState.update(
                    UiUtils2.contains(
                        validOffers2,
                        purchaseState,
                    ),
                )
                Unit
            }
        }
    }
}
