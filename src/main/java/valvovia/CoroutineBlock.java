/*
 * Implements five two-argument suspend lambdas in one class, and kind selects which one runs:
 * launching a session load, rendering offers from an entity list model, building a controls
 * handler for an ad view, starting ad playback, or toggling a content overlay from a UI event.
 * Callers go through invoke, which calls create to make a fresh copy for that call and then runs
 * the copy's body through invokeSuspend with Unit. state holds either the call's first argument,
 * filled in by create, or a captured object copied from the template. No branch suspends: each
 * body runs in one pass after rethrowing a failed result.
 */
package valvovia;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.view.View;

import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.valvoro.ctc_android_adsdk.PlayerLayerView;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CoroutineBlock extends BaseSuspendLambda implements Function2 {
    public final int kind;
    public Object state;
    public final Object arg;

    /**
     * Used for kinds 2 and 3, where state is a captured object (the ad view or the player
     * controller) rather than a call argument.
     */
    public CoroutineBlock(Object state, Object arg, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.state = state;
        this.arg = arg;
    }

    /**
     * Used for kinds 0, 1 and 4. Here state stays null until create copies the call's first
     * argument into it.
     */
    public CoroutineBlock(Object arg, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        Object arg = this.arg;
        switch (kind) {
            case 0:
                // For kinds 0, 1 and 4 the incoming value becomes the new copy's state, so each
                // call gets its own block and the template is left unchanged.
                CoroutineBlock sessionBlock = new CoroutineBlock((VideoSessionLoader) arg, continuation, 0);
                sessionBlock.state = value;
                return sessionBlock;
            case 1:
                CoroutineBlock offersBlock = new CoroutineBlock((OffersFragment) arg, continuation, 1);
                offersBlock.state = value;
                return offersBlock;
            case 2:
                // Kinds 2 and 3 ignore value and carry this block's state across to the copy.
                return new CoroutineBlock((VastAdView) this.state, (VpaidModel) arg, continuation, 2);
            case 3:
                return new CoroutineBlock((AdPlayerController) this.state, (VastPlayerView) arg, continuation, 3);
            default:
                CoroutineBlock playerBlock = new CoroutineBlock((VodPlayerActivity) arg, continuation, 4);
                playerBlock.state = value;
                return playerBlock;
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Each kind casts the first argument to the type its body expects: a CoroutineScope for
        // kinds 0, 2 and 3, an EntityListModel for kind 1 and a UiEventType otherwise. A value of
        // another type throws ClassCastException before the body runs.
        switch (this.kind) {
            case 0:
                return ((CoroutineBlock) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((CoroutineBlock) create((EntityListModel) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((CoroutineBlock) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((CoroutineBlock) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CoroutineBlock) create((UiEventType) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Object arg = this.arg;
        switch (kind) {
            case 0:
                CoroutineSingletons sessionSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.state;
                CoroutineContext2 primaryDispatcher = DispatcherRegistry.primary;
                // Starts SessionLoadBlock in the received scope on the main dispatcher and returns
                // the launched Job at once, without waiting for it to finish.
                return BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SessionLoadBlock((VideoSessionLoader) arg, null, 1));
            case 1:
                EntityListModel entityListModel = (EntityListModel) this.state;
                CoroutineSingletons offersSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                EntityState entityState = (EntityState) entityListModel.value;
                // A list model with no value yet leaves the views untouched.
                if (entityState != null) {
                    OffersFragment offersFragment = (OffersFragment) arg;
                    LogTag logTag = OffersFragment.TAG;
                    OffersViews views = offersFragment.getViews();
                    View contentView = views.contentView;
                    View errorView = views.errorView;
                    if (entityState instanceof OffersLoaded) {
                        // 8 and 0 are View.GONE and View.VISIBLE, so a loaded result hides the
                        // error view and shows the content.
                        errorView.setVisibility(8);
                        contentView.setVisibility(0);
                        ItemsAdapter itemsAdapter = offersFragment.adapter;
                        Iterable groups = ((OffersLoaded) entityState).result.catalog.groups;
                        ArrayList items = itemsAdapter.items;
                        // The adapter list is rebuilt from scratch: each group adds one title row
                        // with its name, then one row per offer carrying the group's monetization
                        // model. For example, groups with 3 and 1 offers give 6 rows: title, 3
                        // offers, title, 1 offer. notifyDataSetChanged then redraws all of them.
                        items.clear();
                        for (OfferGroup offerGroup : (Iterable<OfferGroup>) groups) {
                            items.add(new AdapterItem(com.zenrorio.tricoloronline.mobile.R.layout.item_title_offer_group, offerGroup.name, null, null, 12));
                            for (PurchaseRequest purchaseRequest : (List<PurchaseRequest>) offerGroup.offers) {
                                items.add(new AdapterItem(com.zenrorio.tricoloronline.mobile.R.layout.item_offer, null, purchaseRequest, offerGroup.monetizationModel, 2));
                            }
                        }
                        itemsAdapter.notifyDataSetChanged();
                    } else if (entityState instanceof OffersFailed) {
                        // A failure stores its message on the fragment, refreshes the error text
                        // and swaps visibility the other way. Any other state type changes
                        // nothing.
                        offersFragment.errorMessage = ((OffersFailed) entityState).message;
                        views.errorText.setText(offersFragment.getErrorText());
                        errorView.setVisibility(0);
                        contentView.setVisibility(8);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons controlsSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                VastAdView vastAdView = (VastAdView) this.state;
                // requireNonNull throws if the view has no context. The view joins the handler's
                // listeners through a WeakReference, so that list alone does not keep the view
                // reachable.
                ControlsHandler controlsHandler = new ControlsHandler(Objects.requireNonNull(vastAdView.getContext()));
                controlsHandler.getMulticast().listeners.add(new WeakReference(vastAdView));
                AdEventCallbacks callbacks = vastAdView.callbacks;
                // Without callbacks the handler is still returned, but it is given no model to
                // process.
                if (callbacks != null) {
                    controlsHandler.process((VpaidModel) arg, callbacks);
                }
                return controlsHandler;
            case 3:
                AdPlayerController adPlayerController = (AdPlayerController) this.state;
                CoroutineSingletons playbackSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // Any exception while starting playback or marking the view as playing is caught,
                // not rethrown. It reaches the ad config callback as an ActionF for the
                // VastPlayerView only when both the config and the callback exist.
                try {
                    adPlayerController.startPlayback();
                    PlayerLayerView playerView = (PlayerLayerView) adPlayerController.playerView;
                    PlayerControl player = playerView.j;
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                    playerView.setPlaying(true);
                } catch (Exception e) {
                    VastPlayerView vastPlayerView = (VastPlayerView) arg;
                    AdConfig adConfig = vastPlayerView.adConfig;
                    if (adConfig != null) {
                        FlowHolder flowHolder = adConfig.callback;
                        if (flowHolder != null) {
                            flowHolder.send(new ActionF(vastPlayerView));
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                UiEventType uiEventType = (UiEventType) this.state;
                CoroutineSingletons overlaySuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) arg;
                int initMarker = VodPlayerActivity.initMarker;
                // The event is applied first. Then ContentOverlay shows the overlay, and every
                // other event hides it.
                vodPlayerActivity.applyUiEvent(uiEventType);
                if (uiEventType == UiEventType.ContentOverlay) {
                    vodPlayerActivity.showContentOverlay();
                } else {
                    vodPlayerActivity.hideContentOverlay();
                }
                return Unit.INSTANCE;
        }
    }
}
