/*
 * Runs one of many bound actions on a receiver fixed at construction; invoke picks a branch by
 * functionId and casts receiver to the type that branch expects. The branches cover back-press
 * handling, conditional navigation, analytics, dialogs, thread checks, switching ad SDKs,
 * delivering focus events, reporting pressed push notifications and onboarding bookkeeping. Most
 * branches return Unit. A few return a value such as a content capture wrapper, a Boolean or a
 * looked-up object.
 */
package valvovia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;
import androidx.core.content.IntentCompat;
import androidx.core.os.BundleKt;

import com.zenrorio.phoenix.service.PushReceiveService;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription.HomePageSubscriptionFeedFragment;
import com.zenrorio.phoenix.ui.screen.launch.LauncherActivity;
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/* Function reference that dispatches to one of several bound targets selected by functionId. */
public final class DispatchFunction0 extends FunctionReferenceImpl implements Function0 {
    /**
     * Values 0 to 28 select specific branches, and any other value, negative ones included,
     * selects the default branch.
     */
    public final int functionId;

    /**
     * Arguments reach the base constructor in the order they are received here, all but
     * functionId.
     */
    public DispatchFunction0(int arity, Object receiver, Class owner, String name, String signature, int flags,
            int functionId) {
        super(arity, receiver, owner, name, signature, flags);
        this.functionId = functionId;
    }

    @Override
    public final Object invoke() {
        switch (this.functionId) {
            case 0:
                View view = (View) this.receiver;
                // Content capture preparation runs from API 30, and a session is looked up from
                // API 29 and wrapped together with the view. The result is therefore null below
                // API 29 or when the view has no session.
                int sdkInt = Build.VERSION.SDK_INT;
                ContentCaptureSessionWrapper sessionWrapper = null;
                if (sdkInt >= 30) {
                    ContentCaptureHelper.prepareContentCapture(view);
                }
                ContentCaptureSession contentCaptureSession;
                if (sdkInt >= 29 && (contentCaptureSession = InsetsFactory.getContentCaptureSession(view)) != null) {
                    sessionWrapper = new ContentCaptureSessionWrapper(contentCaptureSession, view);
                }
                return sessionWrapper;
            case 1:
                ((Runnable) this.receiver).run();
                return Unit.INSTANCE;
            // Cases 2, 5, 6, 13, 14, 17, 25 and 27 all delegate to the receiver's handleBackPress
            // and return Unit.
            case 2:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 3:
                // Records the new-payment-method button press for the add-card screen first, then
                // notifies the view model, so tracking happens before whatever the view model does
                // next.
                BaseAddCardFragment baseAddCardFragment = (BaseAddCardFragment) this.receiver;
                ContentSource[] addCardProperties = BaseAddCardFragment.delegatedProperties;
                ((ProfileState) baseAddCardFragment.viewModelLazy.getValue()).analyticsTracker.trackEvent(
                        PaymentMethodAction.NewPaymentMethodButtonPressed,
                        new EventProperties(ScreenId.AddNewPaymentMethodScreen, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, 65534));
                baseAddCardFragment.getViewModel().onNewPaymentMethodClicked();
                return Unit.INSTANCE;
            case 4:
                BaseMainFragment baseMainFragment = (BaseMainFragment) this.receiver;
                ContentSource[] mainFragmentProperties = BaseMainFragment.viewBindingDelegates;
                // The navigation receives an empty argument bundle.
                Pair[] mainPairs = new Pair[0];
                Bundle mainBundle = BundleKt.bundleOf(Arrays.copyOf(mainPairs, mainPairs.length));
                NavigationController mainNavController = MetadataBase.findNavController(baseMainFragment);
                NavigationDestination mainDestination = mainNavController.backStack.getCurrentDestination();
                // Navigates only when the current destination defines the subscriptions-list
                // action. Otherwise no navigation happens and the branch just returns Unit.
                if (mainDestination != null && mainDestination
                        .findAction(com.zenrorio.tricoloronline.mobile.R.id.actionToSubscriptionsListFragment) != null) {
                    mainNavController.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToSubscriptionsListFragment,
                            mainBundle, null, null);
                } else {
                    NavigationDestination mainCurrentDestination = mainNavController.backStack.getCurrentDestination();
                    Objects.toString(mainCurrentDestination != null ? mainCurrentDestination.displayName : null);
                }
                return Unit.INSTANCE;
            case 5:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 6:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 7:
                WebViewFragment webViewFragment = (WebViewFragment) this.receiver;
                ContentSource[] webViewProperties = WebViewFragment.delegatedProperties;
                // Shows an action dialog with the bank page error text on the fragment's host
                // under the tag "ActionDialogFragment". The dialog's action is a
                // WebViewFragmentAction bound to this fragment.
                String bankpage_error = webViewFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.bankpage_error);
                ActionDialogConfig dialogConfig = ActionDialogConfigFactory.create(3225, bankpage_error,
                        new WebViewFragmentAction(webViewFragment, 1));
                int dialogStableFlags = ActionDialogFragment.stableFlags;
                ActionBar2 host = webViewFragment.requireHost();
                DialogPresenter.show(host, dialogConfig, "ActionDialogFragment");
                return Unit.INSTANCE;
            case 8:
                // Cases 8 and 9 return true when the current thread's name contains the given
                // Firebase thread-name prefix. The match is case-sensitive because ignoreCase is
                // false.
                String backgroundThreadName = Thread.currentThread().getName();
                return Boolean.valueOf(kotlin.text.StringsKt.contains(backgroundThreadName, "Firebase Background Thread #", false));
            case 9:
                String blockingThreadName = Thread.currentThread().getName();
                return Boolean.valueOf(kotlin.text.StringsKt.contains(blockingThreadName, "Firebase Blocking Thread #", false));
            case 10:
                // True on any thread other than the main looper's thread.
                return Boolean.valueOf(!Looper.getMainLooper().isCurrentThread());
            case 11:
                return ((PlaybackClock) this.receiver).getTimeline();
            case 12:
                AdsPlayer adsPlayer = (AdsPlayer) this.receiver;
                // Switches to the next queued ads SDK. The current SDK is released first, then the
                // head of followingAdsSdks is removed and becomes current, or null becomes current
                // when the queue is empty.
                AppUtils2.logInfo(adsPlayer.tag, "switchToFollowingMediaSource() called");
                AdsSdkManager adsSdkManager = adsPlayer.adsManagerHolder;
                AppUtils2.logInfo(AdsSdkManager.TAG, "switchToFollowingADSAdsSdk() called");
                adsSdkManager.releaseCurrentAdsSdk();
                ArrayList followingSdks = adsSdkManager.followingAdsSdks;
                ImaAdsController imaAdsController = null;
                if (!followingSdks.isEmpty()) {
                    imaAdsController = (ImaAdsController) followingSdks.remove(0);
                }
                AppUtils2.logInfo(AdsSdkManager.TAG, "switchToFollowingADSAdsSdk: setting current ADS ads sdk " + imaAdsController);
                adsSdkManager.currentAdsSdk.setValue(imaAdsController);
                // Only a non-null controller is started, but a null one is still stored as the
                // current value above.
                if (imaAdsController != null) {
                    imaAdsController.start();
                }
                SeekablePlayer seekablePlayer = adsPlayer.exoPlayer;
                if (seekablePlayer != null) {
                    // Drops the first media item when a player exists, then clears the track
                    // selection.
                    seekablePlayer.removeMediaItem(0);
                }
                adsPlayer.clearTrackSelection(true);
                // The current* fields are reset from their stored originals before the
                // main-dispatcher coroutine is launched, so the values are already restored when
                // that coroutine is created.
                adsPlayer.isReleased2 = false;
                adsPlayer.currentTvisUrl = adsPlayer.tvisUrl;
                adsPlayer.currentPrerollAds = adsPlayer.prerollAds;
                adsPlayer.currentMidrollAds = adsPlayer.midrollAds;
                adsPlayer.currentStartPositionSeconds = adsPlayer.startPositionSeconds;
                adsPlayer.currentDurationSeconds = adsPlayer.durationSeconds;
                BuildersKt.launch(adsPlayer.mainScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        new AdsPlayerSuspendLambda(adsPlayer, null, 1));
                return Unit.INSTANCE;
            case 13:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 14:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 15:
                // Delivers pending focus changes. targetNodes and eventNodes hold the nodes
                // waiting for invalidation, and both are emptied at the end of this branch
                // whichever path runs.
                FocusInvalidator invalidator = (FocusInvalidator) this.receiver;
                ScatterNodeSet targetNodes = invalidator.targetNodes;
                ScatterNodeSet eventNodes = invalidator.eventNodes;
                FocusController focusOwner = invalidator.focusOwner;
                FocusTarget activeTarget = focusOwner.getActiveFocusTarget();
                if (activeTarget == null) {
                    // Walk the occupied slots of the set's metadata groups and mark every pending event node inactive
                    Object[] elements = eventNodes.elements;
                    long[] metadata = eventNodes.metadata;
                    // Metadata packs eight one-byte slot states into each long. A byte below 128
                    // marks an occupied slot, and its element sits at index group * 8 + slot. A
                    // group with an occupied slot never passes the skip test on the word, so every
                    // occupied slot is visited.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if (((((~word) << 7) & word) & (-9187201950435737472L)) != -9187201950435737472L) {
                                // For a group before lastGroup, group - lastGroup is negative, its
                                // complement is non-negative and the shift yields 0, giving 8
                                // slots. For lastGroup the difference is 0, ~0 is -1 and the shift
                                // yields 1, so only 7 slots are read and the loop then stops.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((255 & word) < 128) {
                                        FocusEventNode eventNode = (FocusEventNode) elements[(group << 3) + slot];
                                        FocusStateKind inactive = FocusStateKind.Inactive;
                                        eventNode.onFocusEvent(inactive);
                                    }
                                    // Shifting by 8 moves the next slot's byte into the low bits
                                    // tested above.
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (activeTarget.isAttached) {
                    // Only a target queued for invalidation has its focus recomputed, and this
                    // happens before its state is read.
                    if (targetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus();
                    }
                    FocusStateKind focusState = activeTarget.getFocusState();
                    if (!activeTarget.node.isAttached) {
                        Preconditions3.checkState("visitAncestors called on an unattached node");
                    }
                    ModifierNode node = activeTarget.node;
                    DepthNode layoutNode = PermissionUtils.requireLayoutNode(activeTarget);
                    // Counts nodes carrying the 1024 kind bit met on the way up, starting from the
                    // active target's own node. Event nodes reached while the count is at most 1
                    // receive the target's state.
                    int targetAncestorCount = 0;
                    ModifierNodeChain chain;
                    // Visit ancestors: the nearest target ancestor passes its own state, farther ones report ActiveParent
                    while (layoutNode != null) {
                        // A layout node's chain is walked only when its head's aggregate child
                        // kinds include one of the 5120 bits, so chains with no node of those
                        // kinds are skipped.
                        if ((((ModifierNode) layoutNode.nodes.head).aggregateChildKindSet & 5120) != 0) {
                            while (node != null) {
                                int kindSet = node.kindSet;
                                if ((kindSet & 5120) != 0) {
                                    if ((kindSet & 1024) != 0) {
                                        targetAncestorCount++;
                                    }
                                    if (node instanceof FocusEventNode) {
                                        FocusEventNode ancestorEventNode = (FocusEventNode) node;
                                        if (eventNodes.contains(ancestorEventNode)) {
                                            if (targetAncestorCount > 1) {
                                                ancestorEventNode.onFocusEvent(FocusStateKind.ActiveParent);
                                            } else {
                                                ancestorEventNode.onFocusEvent(focusState);
                                            }
                                            // Removing each notified node keeps it from being
                                            // notified twice and from being set Inactive in the
                                            // sweep below.
                                            eventNodes.remove(ancestorEventNode);
                                        }
                                    }
                                }
                                node = node.parent;
                            }
                        }
                        layoutNode = layoutNode.getParentNode();
                        // Continues from the tail of the parent layout node's chain. At the root
                        // the parent is null, which ends the walk.
                        node = (layoutNode == null || (chain = layoutNode.nodes) == null) ? null : (ChainTailNode) chain.tail;
                    }
                    // Event nodes not reached from the focused target become inactive
                    Object[] remainingElements = eventNodes.elements;
                    long[] remainingMetadata = eventNodes.metadata;
                    // Same group scan as above, now over only the event nodes that the ancestor
                    // walk did not reach.
                    int remainingLastGroup = remainingMetadata.length - 2;
                    if (remainingLastGroup >= 0) {
                        int remainingGroup = 0;
                        while (true) {
                            long remainingWord = remainingMetadata[remainingGroup];
                            if (((((~remainingWord) << 7) & remainingWord) & (-9187201950435737472L)) != -9187201950435737472L) {
                                int remainingSlotCount = 8 - ((~(remainingGroup - remainingLastGroup)) >>> 31);
                                for (int remainingSlot = 0; remainingSlot < remainingSlotCount; remainingSlot++) {
                                    if ((255 & remainingWord) < 128) {
                                        FocusEventNode remainingEventNode = (FocusEventNode) remainingElements[(remainingGroup << 3) + remainingSlot];
                                        FocusStateKind remainingInactive = FocusStateKind.Inactive;
                                        remainingEventNode.onFocusEvent(remainingInactive);
                                    }
                                    remainingWord >>= 8;
                                }
                                if (remainingSlotCount != 8) {
                                    break;
                                }
                            }
                            if (remainingGroup == remainingLastGroup) {
                                break;
                            }
                            remainingGroup++;
                        }
                    }
                }
                // Focus is cleared when no target is active or when the root focus node ended up
                // Inactive.
                if (focusOwner.getActiveFocusTarget() == null || focusOwner.rootFocusNode.getFocusState() == FocusStateKind.Inactive) {
                    focusOwner.clearFocus();
                }
                // Both queues are emptied and the scheduled flag is reset on every path, including
                // the detached-target path.
                targetNodes.clear();
                eventNodes.clear();
                invalidator.isInvalidationScheduled = false;
                return Unit.INSTANCE;
            case 16:
                return FocusTarget.resolve(((ConfigLoader) this.receiver).target);
            case 17:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 18:
                // Same conditional navigation as case 4, started from the home-page subscription
                // feed fragment.
                HomePageSubscriptionFeedFragment homePageSubscriptionFeedFragment = (HomePageSubscriptionFeedFragment) this.receiver;
                ContentSource[] homeFeedProperties = HomePageSubscriptionFeedFragment.propertyRefs;
                Pair[] homePairs = new Pair[0];
                Bundle homeBundle = BundleKt.bundleOf(Arrays.copyOf(homePairs, homePairs.length));
                NavigationController homeNavController = MetadataBase.findNavController(homePageSubscriptionFeedFragment);
                NavigationDestination homeDestination = homeNavController.backStack.getCurrentDestination();
                if (homeDestination != null && homeDestination
                        .findAction(com.zenrorio.tricoloronline.mobile.R.id.actionToSubscriptionsListFragment) != null) {
                    homeNavController.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToSubscriptionsListFragment,
                            homeBundle, null, null);
                } else {
                    NavigationDestination homeCurrentDestination = homeNavController.backStack.getCurrentDestination();
                    Objects.toString(homeCurrentDestination != null ? homeCurrentDestination.displayName : null);
                }
                return Unit.INSTANCE;
            case 19:
                // Returns the controller's playing ad. Cases 20 to 23 come in pairs: 20 and 22
                // complete the pre-roll, and 21 and 23 complete the post-roll.
                return ((ImaAdsController) this.receiver).getPlayingImaAd2();
            case 20:
                ((ImaAdsController) this.receiver).completePreRoll();
                return Unit.INSTANCE;
            case 21:
                ((ImaAdsController) this.receiver).completePostRoll();
                return Unit.INSTANCE;
            case 22:
                ((ImaAdsController) this.receiver).completePreRoll();
                return Unit.INSTANCE;
            case 23:
                ((ImaAdsController) this.receiver).completePostRoll();
                return Unit.INSTANCE;
            case 24:
                LauncherActivity launcherActivity = (LauncherActivity) this.receiver;
                int defaultIndex = LauncherActivity.DEFAULT_INDEX;
                Intent intent = launcherActivity.getIntent();
                // When a parcelable push notification extra is present, its message id, title,
                // text and hub link are reported to the push token manager. The link is null when
                // the notification has no hub link.
                PushNotification pushNotification = (PushNotification) IntentCompat.getParcelableExtra(intent, "EXTRA_PUSH_NOTIFICATION", PushNotification.class);
                SynchronizedLazy appInitializer = launcherActivity.appInitializer;
                if (pushNotification != null) {
                    String messageId = pushNotification.messageId;
                    HubLink hubLink = pushNotification.hubLink;
                    ((PushTokenManager) appInitializer.getValue()).onNotificationPressed(messageId, pushNotification.title, pushNotification.text, hubLink != null ? hubLink.link : null);
                } else {
                    // Without that extra, a plain "messageId" string extra is normalized and
                    // reported with no title, text or link. Nothing is reported when normalization
                    // gives null.
                    int serviceIndex = PushReceiveService.ZERO;
                    Intent launchIntent = launcherActivity.getIntent();
                    Bundle extras = launchIntent.getExtras();
                    String normalizedMessageId = Coroutines.normalize(extras != null ? extras.getString("messageId") : null);
                    if (normalizedMessageId != null) {
                        ((PushTokenManager) appInitializer.getValue()).onNotificationPressed(normalizedMessageId, null, null, null);
                    }
                }
                return Unit.INSTANCE;
            case 25:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 26:
                return ((UserDataStore) this.receiver).getParentalControlParams();
            case 27:
                ((BackPressHandler) this.receiver).handleBackPress();
                return Unit.INSTANCE;
            case 28:
                OffersActivity offersActivity = (OffersActivity) this.receiver;
                String offersTag = OffersActivity.TAG;
                SubscriptionState subscriptionState = offersActivity.subscriptionState;
                // With a known subscription state the offers screen opens using it; otherwise the
                // variant without state opens.
                if (subscriptionState != null) {
                    OffersActivity.openOffers(offersActivity, null, subscriptionState, 5);
                } else {
                    OffersActivity.openOffersWithoutState(offersActivity);
                }
                return Unit.INSTANCE;
            default:
                // Adds the current onboarding config id to the stored set of shown onboarding ids.
                // An id already in the set leaves it unchanged.
                OnBoardingViewModel onBoardingViewModel = (OnBoardingViewModel) this.receiver;
                UserDataStore userDataStore = (UserDataStore) onBoardingViewModel.userDataRepository;
                String onboardingId = ((OnBoardingConfigState) onBoardingViewModel.state.getValue()).config.id;
                userDataStore.setOnboardingShownIds(SetOperationsKt.plusElement(userDataStore.getOnboardingShownIds(), onboardingId));
                return Unit.INSTANCE;
        }
    }
}
