/*
 * Runs four unrelated suspending jobs behind one Function2 entry point as a hand-built coroutine
 * state machine. A constructor fixes the job kind and its inputs. invoke calls create to build a
 * fresh instance for the given scope and continuation, then starts invokeSuspend on it. Before
 * every suspending call, each body stores its live locals in the spill fields, sets label to the
 * next resume point and returns the COROUTINE_SUSPENDED marker; on resume it reads them back and
 * continues after that call. The fields are shared by all kinds, so each kind gives them its own
 * meaning, and create copies exactly the fields that kind's constructor filled.
 */
package valvovia

import android.app.Activity
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.PersonalOfficeInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async

/**
 * Suspend lambda shared by several screens. [kind] selects the body that runs:
 * 0 activates a purchase, 1 loads the personal office data, 2 loads a catalog item
 * and 3 logs the start of a session. [label] is the resume point inside the chosen body.
 */
class ContentLoaderCoroutine : CoroutineLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 means the body has not started. Each suspending call stores the next value
     * just before it is made. Kinds 0 and 1 accept 1 to 4 on resume, kinds 2 and 3 accept 1 to 3,
     * and any other value is rejected with an error.
     */
    var label: Int = 0
    /**
     * Scratch slot that carries a local across a suspension; its meaning depends on kind and
     * label. For example, in kind 0 at label 1 it holds the billing client, in kind 0 at labels 3
     * and 4 the purchase result, and in kind 1 at label 0 the scope set by create.
     */
    var spillResult: Any? = null
    /**
     * Carries the purchase options in kind 0, the owning view model in kinds 1 and 2, and the
     * installation identity in kind 3.
     */
    var spillTarget: Any? = null
    /**
     * Holds the scope in kind 0 and the SessionEventFactory in kind 3. In kind 2 it is set by
     * create and later cleared, but the body never reads it.
     */
    var spillScope: Any? = null
    /**
     * Holds the offer in kind 0, the profile task in kind 1, the requested variant number in kind
     * 2 and the app instance in kind 3.
     */
    var spillValue: Any? = null
    /**
     * Set once by the constructor that was used, from 0 to 3; every when on it sends 3 and any
     * other value to the session branch.
     */
    val kind: Int
    /**
     * Holds the account id in kind 0, the item id in kind 2 and the publisher in kind 3; in kind 1
     * it keeps the loaded list while the last task is awaited.
     */
    var spillArgument: Any? = null
    /**
     * The one input that never changes after construction: the Activity for kind 0, the
     * AccountViewModel for kind 1, the requested variant number for kind 2 and the SessionSnapshot
     * for kind 3.
     */
    val capturedArgument: Any?
    var spillOwner: Any? = null
    /**
     * Holds the offer in kind 0, the list task in kind 1, the catalog item in kind 2 and the
     * snapshot in kind 3.
     */
    var spillPending: Any? = null

    /**
     * Builds a kind 0 purchase activation; the offer and account id are read only when the body
     * first runs.
     */
    constructor(
        viewModel: SubscriptionViewModel,
        accountId: String?,
        offer: Offer?,
        activity: Activity?,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 0
        spillOwner = viewModel
        spillArgument = accountId
        spillPending = offer
        capturedArgument = activity
    }

    /**
     * Each invoke needs its own instance, so that label and spill fields are not shared between
     * runs. value is the coroutine scope, stored where each body reads it: spillScope for kinds 0
     * and 2, spillResult for kind 1; kind 3 drops it.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val captured = capturedArgument
        when (kind) {
            0 -> {
                val coroutine = ContentLoaderCoroutine(
                    spillOwner as SubscriptionViewModel,
                    spillArgument as String?,
                    spillPending as Offer?,
                    captured as Activity?,
                    completion
                )
                coroutine.spillScope = value
                return coroutine
            }
            1 -> {
                val coroutine = ContentLoaderCoroutine(captured as AccountViewModel, completion)
                coroutine.spillResult = value
                return coroutine
            }
            2 -> {
                val coroutine = ContentLoaderCoroutine(
                    spillOwner as ContentViewModel,
                    spillArgument as String,
                    captured as Int?,
                    completion
                )
                coroutine.spillScope = value
                return coroutine
            }
            else -> return ContentLoaderCoroutine(
                spillArgument as SessionEventPublisher,
                captured as SessionSnapshot,
                completion
            )
        }
    }

    /**
     * Every branch does the same thing. Starting with Unit makes the first throwOnFailure at label
     * 0 pass.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScopeHandle?
        val continuation = p2 as CoroutineContinuation
        return when (kind) {
            0 -> (create(scope, continuation) as ContentLoaderCoroutine).invokeSuspend(Unit)
            1 -> (create(scope, continuation) as ContentLoaderCoroutine).invokeSuspend(Unit)
            2 -> (create(scope, continuation) as ContentLoaderCoroutine).invokeSuspend(Unit)
            else -> (create(scope, continuation) as ContentLoaderCoroutine).invokeSuspend(Unit)
        }
    }

    /**
     * result is the value of the suspending call that just resumed this instance, or a failure
     * wrapper that throwOnFailure rethrows; on the first run it is Unit.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val accountId = spillArgument as String?
                val viewModel = spillOwner as SubscriptionViewModel
                // Both success and failure outcomes reach the screen through this channel with
                // tryEmit, so the coroutine never waits on a full buffer.
                val errorChannel = viewModel.errorChannel
                val scope = spillScope as CoroutineScopeHandle?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                // Branches test this copy rather than label, because label is overwritten before
                // every suspending call.
                val state = label
                var options: PurchaseOptions? = null
                // Options are computed only on the first run; on resume they come back from
                // spillTarget.
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    options = viewModel.userData.currentValue() as PurchaseOptions?
                    if (accountId != null && accountId.length != 0) {
                        options = if (options != null) {
                            PurchaseOptions(options.phone, accountId, options.firstName, options.mobilePhoneFormated)
                        } else {
                            null
                        }
                    }
                } else if (state < 1 || state > 4) {
                    error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val purchaseResult: PurchaseResult?
                    var emitResult = true
                    // Resumed from linkAccount: a failure there is rethrown and reported by the
                    // outer catch instead of the purchase result.
                    if (state == 3) {
                        purchaseResult = spillResult as PurchaseResult?
                        ResultChecks.throwOnFailure(result)
                    } else if (state == 4) {
                        // Resumed from activatePartnerOffer: a failure is swallowed here as well
                        // as at the call site, so the stored purchase result is still emitted,
                        // while cancellation keeps propagating.
                        purchaseResult = spillResult as PurchaseResult?
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            // a failed partner activation does not change the reported purchase result
                        }
                    } else {
                        val outcome: Any?
                        if (state == 2) {
                            ResultChecks.throwOnFailure(result)
                            outcome = result
                        } else {
                            val billingClient: PurchaseBillingClient
                            val offer: Offer?
                            val token: Any?
                            if (state == 0) {
                                billingClient = viewModel.billingClient
                                offer = spillPending as Offer?
                                spillScope = scope
                                spillTarget = options
                                spillResult = billingClient
                                spillValue = offer
                                label = 1
                                token = viewModel.fetchToken(this)
                                if (token === suspended) {
                                    return suspended
                                }
                            } else {
                                offer = spillValue as Offer?
                                billingClient = spillResult as PurchaseBillingClient
                                options = spillTarget as PurchaseOptions?
                                ResultChecks.throwOnFailure(result)
                                token = result
                            }
                            // Only the scope is still needed after activation, so the other slots
                            // are cleared to drop their references while waiting.
                            spillScope = scope
                            spillTarget = null
                            spillResult = null
                            spillValue = null
                            label = 2
                            outcome = billingClient.activatePurchase(
                                offer,
                                token as String?,
                                options,
                                capturedArgument as Activity?,
                                PurchaseCallback(viewModel, 9),
                                this
                            )
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                        // A success triggers one follow-up chosen by payment method. Standard and
                        // trial methods link the account, a partner method activates the partner
                        // offer, and an external method adds nothing. Any other method throws
                        // NoWhenBranchMatchedException, which the outer catch reports.
                        purchaseResult = outcome as PurchaseResult?
                        if (purchaseResult is PurchaseSucceeded) {
                            val paymentMethod = viewModel.paymentMethod
                            if (paymentMethod is StandardPaymentMethod || paymentMethod is TrialPaymentMethod) {
                                val session = viewModel.accountSession
                                // Linking runs only when a session and its account number both
                                // exist; otherwise the success is emitted without linking.
                                if (session != null) {
                                    val accountNumber = session.accountNumber()
                                    if (accountNumber != null) {
                                        spillScope = null
                                        spillTarget = null
                                        // The purchase result is kept across the suspension so
                                        // that label 3 can still emit it.
                                        spillResult = purchaseResult
                                        spillValue = null
                                        label = 3
                                        if (viewModel.linkAccount(accountNumber, this) === suspended) {
                                            return suspended
                                        }
                                    }
                                }
                            } else if (paymentMethod is PartnerPaymentMethod) {
                                try {
                                    val partnerId = paymentMethod.partnerId
                                    // Without a partner id the offer is not activated and the
                                    // success is emitted directly.
                                    if (partnerId != null) {
                                        spillScope = null
                                        spillTarget = null
                                        spillResult = purchaseResult
                                        spillValue = null
                                        label = 4
                                        if (viewModel.activatePartnerOffer(partnerId, this) === suspended) {
                                            return suspended
                                        }
                                    }
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    // a failed partner activation does not change the reported purchase result
                                }
                            } else if (paymentMethod !is ExternalPaymentMethod) {
                                throw NoWhenBranchMatchedException()
                            }
                        } else if (purchaseResult !is PurchaseCanceled) {
                            if (purchaseResult is PurchaseFailed) {
                                throw purchaseResult.error
                            }
                            emitResult = false
                        }
                    }
                    // Reached with emitResult still true for successes and cancellations; the null
                    // check keeps a null result from being wrapped.
                    if (emitResult && purchaseResult != null) {
                        errorChannel.tryEmit(ResultUtils.success(purchaseResult))
                    }
                } catch (e: Exception) {
                    // Errors are passed through errorMapper before being emitted, so the screen
                    // sees the mapped error rather than the raw exception.
                    errorChannel.tryEmit(ResultUtils.failure(ErrorMapping.map(viewModel.errorMapper, e)))
                }
                return Unit
            }
            1 -> {
                // The view model arrives through capturedArgument, so it is available in every
                // state without restoring it.
                val viewModel = capturedArgument as AccountViewModel
                val uiState = viewModel.uiState
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val state = label
                var outcome: Any? = null
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    // Loading is shown only on the first entry, not again on resume.
                    uiState.value = ResultUtils.loading()
                } else if (state < 1 || state > 4) {
                    error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val owner: AccountViewModel
                    val profile: AccountProfile?
                    val items: List<*>?
                    val optionsData: Any?
                    if (state == 4) {
                        items = spillArgument as List<*>?
                        profile = spillOwner as AccountProfile?
                        owner = spillTarget as AccountViewModel
                        ResultChecks.throwOnFailure(result)
                        optionsData = result
                    } else {
                        val profileTask: JobCore
                        val listData: Any?
                        if (state == 3) {
                            profile = spillOwner as AccountProfile?
                            profileTask = spillValue as JobCore
                            owner = spillTarget as AccountViewModel
                            ResultChecks.throwOnFailure(result)
                            listData = result
                        } else {
                            val listTask: JobCore
                            val accountData: Any?
                            if (state == 2) {
                                listTask = spillPending as DeferredJob
                                profileTask = spillValue as JobCore
                                owner = spillTarget as AccountViewModel
                                ResultChecks.throwOnFailure(result)
                                accountData = result
                            } else {
                                val scope: CoroutineScopeHandle
                                val loadedOwner: AccountViewModel
                                val infoData: Any?
                                if (state == 1) {
                                    scope = spillScope as CoroutineScopeHandle
                                    loadedOwner = spillTarget as AccountViewModel
                                    ResultChecks.throwOnFailure(result)
                                    infoData = result
                                } else {
                                    // First run: the scope is in spillResult because create put it
                                    // there for this kind.
                                    scope = spillResult as CoroutineScopeHandle
                                    val drmManager = viewModel.drmManager
                                    spillResult = null
                                    spillTarget = viewModel
                                    spillScope = scope
                                    label = 1
                                    infoData = drmManager.loadPersonalOfficeInfo(this)
                                    if (infoData === suspended) {
                                        return suspended
                                    }
                                    loadedOwner = viewModel
                                }
                                val info = infoData as PersonalOfficeInfo
                                // The event is sent once the info has loaded and before any of the
                                // three tasks is started.
                                loadedOwner.statistics.tracker.sink.send(AnalyticsEvent.Esb)
                                // the three parts of the personal office data are loaded in parallel
                                profileTask = scope.async(block = AccountDataLoader(loadedOwner, info, null, 2))
                                // All three tasks start before the first await, and they are then
                                // awaited one at a time: account task, listTask, then profileTask.
                                val accountTask = scope.async(block = AccountDataLoader(loadedOwner, info, null, 0))
                                listTask = scope.async(block = AccountDataLoader(loadedOwner, info, null, 1))
                                spillResult = null
                                spillTarget = loadedOwner
                                spillScope = null
                                // Both unfinished task handles are spilled so they can still be
                                // awaited after this suspension.
                                spillValue = profileTask
                                spillPending = listTask
                                label = 2
                                accountData = accountTask.await(this)
                                if (accountData === suspended) {
                                    return suspended
                                }
                                owner = loadedOwner
                            }
                            // The account task's value is the profile; it is kept in spillOwner
                            // while the list is awaited.
                            profile = accountData as AccountProfile?
                            spillResult = null
                            spillTarget = owner
                            spillScope = null
                            spillValue = profileTask
                            spillPending = null
                            spillOwner = profile
                            label = 3
                            listData = listTask.awaitCompletion(this)
                            if (listData === suspended) {
                                return suspended
                            }
                        }
                        // The list is kept in spillArgument while the last task is awaited.
                        items = listData as List<*>?
                        spillResult = null
                        spillTarget = owner
                        spillScope = null
                        spillValue = null
                        spillPending = null
                        spillOwner = profile
                        spillArgument = items
                        label = 4
                        optionsData = profileTask.awaitCompletion(this)
                        if (optionsData === suspended) {
                            return suspended
                        }
                    }
                    // Any error in the states above, except cancellation, ends here as a
                    // FailureResult instead of escaping the coroutine.
                    outcome = owner.buildState(profile, items, optionsData as PurchaseOptions?)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    outcome = FailureResult(e)
                }
                // A successful build is published at once; failures are handled by the two lookups
                // below.
                if (outcome !is FailureResult) {
                    uiState.value = ResultUtils.success(outcome as AccountState)
                }
                // A failure is mapped once through errorMapper and rewrapped, so the second lookup
                // receives the mapped error, and that is what uiState shows.
                val error = ResultBox.exceptionOrNull(outcome)
                if (error != null) {
                    outcome = FailureResult(ErrorMapping.map(viewModel.errorMapper, error))
                }
                val mappedError = ResultBox.exceptionOrNull(outcome)
                if (mappedError != null) {
                    uiState.value = ResultUtils.failure(mappedError)
                }
                // Set after both success and failure, so it marks an attempt that has finished.
                viewModel.loaded = true
                return Unit
            }
            2 -> {
                // A var, because on resume the view model is restored from spillTarget.
                var viewModel = spillOwner as ContentViewModel
                val uiState = viewModel.uiState
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val state = label
                var loaded: Any? = null
                // The labeled block lets a failed item load skip the rest and fall through to the
                // failure publishing after it.
                run loading@{
                    val requested: Int?
                    val item: CatalogItem
                    val episodesData: Any?
                    if (state == 3) {
                        item = spillPending as CatalogItem
                        requested = spillValue as Int?
                        viewModel = spillTarget as ContentViewModel
                        loaded = spillResult
                        ResultChecks.throwOnFailure(result)
                        episodesData = result
                    } else {
                        // Resumed from prepareItem; its value is not used, only a failure is
                        // checked.
                        if (state == 2) {
                            item = spillPending as CatalogItem
                            requested = spillValue as Int?
                            viewModel = spillTarget as ContentViewModel
                            loaded = spillResult
                            ResultChecks.throwOnFailure(result)
                        } else {
                            // Loading is shown only on the first entry.
                            if (state == 0) {
                                ResultChecks.throwOnFailure(result)
                                uiState.value = ResultUtils.loading()
                            } else if (state != 1) {
                                error("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            // Only the item load is wrapped. A failure from prepareItem or from
                            // the episodes load is thrown out of invokeSuspend instead of being
                            // shown in uiState.
                            try {
                                val fetched: Any?
                                if (state == 0) {
                                    val itemId = spillArgument as String
                                    val catalog = viewModel.catalog
                                    // The current device id is read at call time and passed to the
                                    // catalog with the item id.
                                    val deviceId = DrmManager.currentDeviceId()
                                    spillScope = null
                                    spillResult = null
                                    spillTarget = null
                                    label = 1
                                    fetched = catalog.loadItem(itemId, deviceId, true, this)
                                    if (fetched === suspended) {
                                        return suspended
                                    }
                                } else {
                                    ResultChecks.throwOnFailure(result)
                                    fetched = result
                                }
                                loaded = fetched as CatalogItem
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                loaded = FailureResult(e)
                            }
                            // The requested number is read here on the paths that load the item;
                            // on resume it is restored from spillValue instead.
                            requested = capturedArgument as Int?
                            if (loaded is FailureResult) {
                                return@loading
                            }
                            item = loaded as CatalogItem
                            // The item is shown before it is prepared and before its episodes
                            // load, so the screen can display it early.
                            viewModel.showItem(item)
                            spillScope = null
                            // loaded is carried through later states so that the final
                            // exceptionOrNull check still sees it.
                            spillResult = loaded
                            spillTarget = viewModel
                            spillValue = requested
                            spillPending = item
                            label = 2
                            if (viewModel.prepareItem(item, this) === suspended) {
                                return suspended
                            }
                        }
                        val episodes = viewModel.episodes
                        spillScope = null
                        spillResult = loaded
                        spillTarget = viewModel
                        spillValue = requested
                        spillPending = item
                        label = 3
                        episodesData = episodes.load(item.id, this)
                        if (episodesData === suspended) {
                            return suspended
                        }
                    }
                    // The merged item supplies the variants that the selection below searches.
                    val merged = CatalogItems.withEpisodes(item, episodesData as List<*>?)
                    val selection: VariantSelection
                    // For example, with a requested number of 3 and variants numbered 1, 3 and 3,
                    // the first variant numbered 3 is chosen. With no match the variant is null,
                    // and the extra is always cleared. Without a requested number the view model's
                    // current variant and extra are reapplied.
                    if (requested != null) {
                        val number = requested
                        val variants = merged.variants
                        var variant: ItemVariant? = null
                        if (variants != null) {
                            // picks the first variant whose number matches the requested one
                            for (candidate in variants) {
                                val candidateNumber = (candidate as ItemVariant).number
                                if (candidateNumber != null && candidateNumber == number) {
                                    variant = candidate
                                    break
                                }
                            }
                        }
                        selection = VariantSelection(variant, null)
                    } else {
                        selection = VariantSelection(viewModel.selectedVariant, viewModel.selectedExtra)
                    }
                    viewModel.applySelection(selection)
                    // The mapped item replaces the loading state only after the selection has been
                    // applied.
                    viewModel.uiState.value = ResultUtils.success(CatalogUiMapper.toUi(merged))
                    viewModel.itemLoaded = true
                    // The saved position is restored only while playing; it is null when there is
                    // no current item or it has no progress.
                    if (viewModel.playbackState is PlayingState) {
                        val tracker = viewModel.progressTracker
                        val current = viewModel.currentItem()
                        val progress = current?.progress
                        val position = if (current != null && progress != null) progress.position else null
                        tracker.restorePosition(position)
                    }
                }
                // Only the early exit from the labeled block leaves a FailureResult in loaded.
                val error = ResultBox.exceptionOrNull(loaded)
                if (error != null) {
                    uiState.value = ResultUtils.failure(error)
                }
                return Unit
            }
            else -> {
                // A var, because at label 3 the publisher is restored from spillResult.
                var publisher = spillArgument as SessionEventPublisher
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val state = label
                val snapshot: SessionSnapshot
                val app: AppInstance
                val factory: SessionEventFactory
                val identity: InstallationIdentity
                val settings: SessionSettings
                val subscribersData: Any?
                if (state == 3) {
                    settings = spillOwner as SessionSettings
                    snapshot = spillPending as SessionSnapshot
                    app = spillValue as AppInstance
                    factory = spillScope as SessionEventFactory
                    publisher = spillResult as SessionEventPublisher
                    identity = spillTarget as InstallationIdentity
                    ResultChecks.throwOnFailure(result)
                    subscribersData = result
                } else {
                    val identityData: Any?
                    if (state == 2) {
                        ResultChecks.throwOnFailure(result)
                        identityData = result
                    } else {
                        // The logging flag is checked first, either fresh at label 0 or from
                        // result at label 1.
                        val enabled: Any?
                        if (state == 1) {
                            ResultChecks.throwOnFailure(result)
                            enabled = result
                        } else if (state == 0) {
                            ResultChecks.throwOnFailure(result)
                            label = 1
                            enabled = publisher.isSessionLoggingEnabled(this)
                            if (enabled === suspended) {
                                return suspended
                            }
                        } else {
                            error("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // When logging is disabled the body ends here, before the installation
                        // identity is fetched.
                        if (!(enabled as Boolean)) {
                            return Unit
                        }
                        val installations = publisher.installations
                        label = 2
                        // Resumes at label 2 with the identity.
                        identityData = InstallationIdentity.fetch(installations, this)
                        if (identityData === suspended) {
                            return suspended
                        }
                    }
                    // Every value needed to build the event is spilled before the subscribers
                    // call, since that call can suspend and label 3 restores them all.
                    identity = identityData as InstallationIdentity
                    factory = SessionEventFactory
                    app = publisher.app
                    snapshot = capturedArgument as SessionSnapshot
                    settings = publisher.settings
                    val dependencies = SessionDependencies
                    spillTarget = identity
                    spillResult = publisher
                    spillScope = factory
                    spillValue = app
                    spillPending = snapshot
                    spillOwner = settings
                    label = 3
                    subscribersData = dependencies.subscribers(this)
                    if (subscribersData === suspended) {
                        return suspended
                    }
                }
                // The subscribers map is looked up by subscriber name; a missing entry means that
                // subscriber is not installed.
                val subscribers = subscribersData as Map<Any?, Any?>
                val installationId = identity.installationId
                val authToken = identity.authToken
                // Each collection state resolves the same way: no subscriber gives
                // COLLECTION_SDK_NOT_INSTALLED, otherwise its collector decides between enabled
                // and disabled.
                val performance = subscribers[SubscriberName.PERFORMANCE] as SessionSubscriber?
                val crashlytics = subscribers[SubscriberName.CRASHLYTICS] as SessionSubscriber?
                val event = SessionLogEvent(
                    SessionPayload(
                        snapshot.sessionId,
                        snapshot.firstSessionId,
                        snapshot.sessionIndex,
                        snapshot.timestamp,
                        CollectionStatus(
                            if (performance == null) CollectionState.COLLECTION_SDK_NOT_INSTALLED
                            else if (performance.collector.isCollectionEnabled()) CollectionState.COLLECTION_ENABLED
                            else CollectionState.COLLECTION_DISABLED,
                            if (crashlytics == null) CollectionState.COLLECTION_SDK_NOT_INSTALLED
                            else if (crashlytics.collector.isCollectionEnabled()) CollectionState.COLLECTION_ENABLED
                            else CollectionState.COLLECTION_DISABLED,
                            settings.samplingRate()
                        ),
                        installationId,
                        authToken
                    ),
                    SessionEventFactory.appInfo(app)
                )
                // Only RuntimeException is swallowed here; other throwables from the logger
                // propagate.
                try {
                    publisher.eventLogger.log(event)
                } catch (e: RuntimeException) {
                    // failures to log the session event are ignored
                }
                return Unit
            }
        }
    }

    /**
     * Builds a kind 1 load; the view model is the only input, and the scope arrives later through
     * create.
     */
    constructor(viewModel: AccountViewModel, continuation: CoroutineContinuation?) : super(2, continuation) {
        kind = 1
        capturedArgument = viewModel
    }

    /**
     * Builds a kind 2 load; a null variantNumber keeps the view model's current selection.
     */
    constructor(
        viewModel: ContentViewModel,
        itemId: String,
        variantNumber: Int?,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 2
        spillOwner = viewModel
        spillArgument = itemId
        capturedArgument = variantNumber
    }

    /**
     * Builds a kind 3 session log for the given snapshot.
     */
    constructor(
        publisher: SessionEventPublisher,
        snapshot: SessionSnapshot,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 3
        spillArgument = publisher
        capturedArgument = snapshot
    }
}
