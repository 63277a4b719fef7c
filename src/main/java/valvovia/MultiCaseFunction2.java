/*
 * Bundles fifteen unrelated two-argument behaviours into one Function2 whose invoke picks a branch
 * by switchId: cases 0 to 13 each have their own code, and any other value falls to the default.
 * Each branch casts the inherited receiver and both arguments to the types it expects, so a
 * switchId paired with the wrong receiver fails with ClassCastException. Branches that only act
 * return Unit.INSTANCE, predicate branches return a Boolean, and delegating branches return what
 * the delegate returns. The branches cover change handling on vd5 values, onboarding event
 * tracking, applying a player settings choice, comparing playback states, profile menu navigation
 * and opening a purchase.
 */
package valvovia;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.screen.profile.main.ProfileMainScreenFragment;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MultiCaseFunction2 extends FunctionReferenceImpl implements Function2 {
    /**
     * Fixed at construction and read on every call. The class keeps no other state of its own, so
     * the receiver passed to the superclass decides which object each branch acts on.
     */
    public final int switchId;

    /**
     * The superclass takes the same arguments in the same order, all but switchId.
     */
    public MultiCaseFunction2(int arity, Object receiver, Class owner, String name, String signature, int flags, int switchId) {
        // FunctionReferenceImpl keeps receiver in the protected field that every branch of invoke
        // reads and casts.
        super(arity, receiver, owner, name, signature, flags);
        this.switchId = switchId;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int switchId = this.switchId;
        boolean matches = false;
        // result starts as null, so a search in case 6 that finds no match leaves it null. Each
        // call runs at most one search that writes to it.
        Object result = null;
        switch (switchId) {
            case 0: {
                vd5 previous = (vd5) arg1;
                vd5 current = (vd5) arg2;
                be5 node = (be5) this.receiver;
                // Nothing happens unless node.o is true and b() gives different values on previous
                // and current. An unchanged value returns Unit with no side effects.
                if (node.o) {
                    boolean focused = current.b();
                    if (focused != previous.b()) {
                        if (focused) {
                            // The n6a holder is filled during zq7.w with a d7 built from the
                            // holder and node. Whatever f47 ends up in ref.b gets a() and is kept
                            // in node.s, and a null result leaves node.s null.
                            n6a ref = new n6a(0);
                            zq7.w(node, new d7(28, ref, node));
                            f47 handle = (f47) ref.b;
                            if (handle != null) {
                                handle.a();
                                node.s = handle;
                            } else {
                                node.s = null;
                            }
                        } else {
                            // On a false value the kept handle gets b() and node.s is cleared, so
                            // the next true value starts from an empty slot.
                            f47 handle = node.s;
                            if (handle != null) {
                                handle.b();
                            }
                            node.s = null;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                vd5 previous = (vd5) arg1;
                vd5 current = (vd5) arg2;
                he5 node = (he5) this.receiver;
                // Same guard as case 0: it needs node.o to be true and a change in b() between the
                // two values.
                if (node.o) {
                    boolean focused = current.b();
                    if (focused != previous.b()) {
                        // The optional node.s callback hears the new value before any other state
                        // changes.
                        Function1 listener = node.s;
                        if (listener != null) {
                            listener.invoke(Boolean.valueOf(focused));
                        }
                        if (focused) {
                            h62.P(node.P0(), null, j12.UNDISPATCHED, new y3(node, null, 18), 1);
                            n6a ref = new n6a(0);
                            zq7.w(node, new ge5(0, ref, node));
                            f47 handle = (f47) ref.b;
                            if (handle != null) {
                                handle.a();
                            }
                            node.u = handle;
                            // On a true value node.f1() runs only when node.v is set and its
                            // W0().o is true. On a false value it runs every time.
                            re8 observer = node.v;
                            if (observer != null && observer.W0().o) {
                                node.f1();
                            }
                        } else {
                            f47 handle = node.u;
                            if (handle != null) {
                                handle.b();
                            }
                            node.u = null;
                            node.f1();
                        }
                        // Runs on every change in either direction, after the handle in node.u is
                        // updated.
                        asc.C(node);
                        // Events go to node.e1 only when node.r is set. On a true value, any
                        // pending ed5 in node.t is first closed with an fd5 wrapping it, then a
                        // fresh ed5 is sent and kept. On a false value, the pending one is closed
                        // and node.t is cleared. node.t therefore holds at most one open ed5.
                        q48 source = node.r;
                        if (source != null) {
                            ed5 interaction = node.t;
                            if (focused) {
                                if (interaction != null) {
                                    node.e1(source, new fd5(interaction));
                                    node.t = null;
                                }
                                ed5 newInteraction = new ed5();
                                node.e1(source, newInteraction);
                                node.t = newInteraction;
                            } else if (interaction != null) {
                                node.e1(source, new fd5(interaction));
                                node.t = null;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                k0b item = (k0b) arg1;
                int index = ((Number) arg2).intValue();
                nm6 owner = (nm6) this.receiver;
                // Short-circuit: item.g(index) is not called when item.i(index) is true. The value
                // is stored in owner.b and also returned, so owner.b matches the last call of this
                // case.
                if (!item.i(index) && item.g(index).b()) {
                    matches = true;
                }
                owner.b = matches;
                return Boolean.valueOf(matches);
            }
            case 3: {
                pb4 target = (pb4) arg1;
                oy1 composer = (oy1) arg2;
                // The receiver, cast to th7, produces the result from its e method with both
                // arguments.
                return ((th7) this.receiver).e(target, composer);
            }
            case 4: {
                OnboardingPage page = (OnboardingPage) arg1;
                OnboardingButton button = (OnboardingButton) arg2;
                OnboardingViewModel viewModel = (OnboardingViewModel) this.receiver;
                EventTracker tracker = viewModel.tracker;
                // Event fields are read from the state value at the moment of the call.
                Onboarding onboarding = ((OnboardingState) viewModel.state.getValue()).onboarding;
                // Sends the onboarding's id, name and completed flag, the page's id and index, the
                // index of the page CollectionsKt.V returns from onboarding.pages, and the
                // button's id and text. toParams converts the event into the form track takes.
                tracker.track("OnBoardingTargetButtonPressed",
                        new TargetButtonPressedEvent(onboarding.id, onboarding.name, onboarding.completed, page.id, page.index,
                                ((OnboardingPage) CollectionsKt.V(onboarding.pages)).index, button.id, button.text).toParams());
                return Unit.INSTANCE;
            }
            case 5: {
                OnboardingPage page = (OnboardingPage) arg1;
                CloseDescription closeDescription = (CloseDescription) arg2;
                OnboardingViewModel viewModel = (OnboardingViewModel) this.receiver;
                Onboarding onboarding = ((OnboardingState) viewModel.state.getValue()).onboarding;
                // A close is tracked only while the onboarding is not completed. Unlike case 4, it
                // reports pages.size() and the close description instead of a page index.
                if (!onboarding.completed) {
                    EventTracker tracker = viewModel.tracker;
                    tracker.track("OnBoardingClosed", new OnboardingClosedEvent(onboarding.id, onboarding.name, onboarding.completed,
                            page.id, page.index, onboarding.pages.size(), closeDescription).toParams());
                }
                return Unit.INSTANCE;
            }
            case 6: {
                SettingsOption option = (SettingsOption) arg1;
                SettingsSection section = (SettingsSection) arg2;
                PlayerSettingsFragment fragment = (PlayerSettingsFragment) this.receiver;
                // option is the entry that was chosen and section is the list it came from. Its
                // key selects the quality, audio track or subtitle, and its title feeds the change
                // reports.
                PlayerSettingsViewModel viewModel = (PlayerSettingsViewModel) fragment.viewModel.getValue();
                es7 subtitleSelection = viewModel.subtitleSelection;
                es7 selectedQuality = viewModel.selectedQuality;
                UiText optionTitle = option.title;
                String optionKey = option.key;
                inb playerState = viewModel.playerState;
                PlaybackState state = (PlaybackState) playerState.getValue();
                // A null player state or an empty options list applies nothing, but control still
                // reaches fragment.S().
                if (state != null) {
                    List sections = (List) viewModel.optionsSource.options.getValue();
                    if (!sections.isEmpty()) {
                        // Each kind of section is handled only when the player state lists at
                        // least one item of that kind.
                        if (section instanceof QualitySection) {
                            if (!state.qualities().items.isEmpty()) {
                                // A quality section must be among the sections. Otherwise
                                // NoSuchElementException is thrown without calling S().
                                Iterator sectionIterator = ((Iterable) sections).iterator();
                                SettingsSection candidate;
                                do {
                                    if (!sectionIterator.hasNext()) {
                                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                    }
                                    candidate = (SettingsSection) sectionIterator.next();
                                } while (!(candidate instanceof QualitySection));
                                // The option currently marked selected in the quality section
                                // supplies the old title. If none is selected, nothing is set or
                                // reported.
                                Iterator optionIterator = ((Iterable) ((QualitySection) candidate).options).iterator();
                                Object found;
                                do {
                                    if (!optionIterator.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = optionIterator.next();
                                } while (!((SettingsOption) found).selected);
                                SettingsOption selectedOption = (SettingsOption) found;
                                if (selectedOption != null) {
                                    UiText selectedTitle = selectedOption.title;
                                    // The key autoQuality clears the quality with null and reports
                                    // a null new title. Any other key must equal the id of a
                                    // VideoQuality in the player state, otherwise nothing changes.
                                    if (Intrinsics.areEqual(optionKey, "autoQuality")) {
                                        selectedQuality.j(null);
                                        viewModel.trackQualityChange(selectedTitle, null);
                                    } else {
                                        for (Object item : state.qualities().items) {
                                            if (Intrinsics.areEqual(((VideoQuality) item).id, optionKey)) {
                                                result = item;
                                                break;
                                            }
                                        }
                                        VideoQuality quality = (VideoQuality) result;
                                        if (quality != null) {
                                            // Here the report is sent before the quality is set,
                                            // the opposite order from the autoQuality branch.
                                            viewModel.trackQualityChange(selectedTitle, optionTitle);
                                            selectedQuality.j(quality);
                                        }
                                    }
                                }
                            }
                        } else if (section instanceof AudioSection) {
                            if (!state.audioTracks().items.isEmpty()) {
                                // The key must equal an AudioTrack id in the player state. An
                                // unknown key changes and reports nothing.
                                Iterator trackIterator = ((Iterable) state.audioTracks().items).iterator();
                                Object found;
                                do {
                                    if (!trackIterator.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = trackIterator.next();
                                } while (!Intrinsics.areEqual(((AudioTrack) found).id, optionKey));
                                AudioTrack track = (AudioTrack) found;
                                if (track != null) {
                                    AudioTrack currentTrack = state.audioTracks().selected;
                                    String currentTrackId = currentTrack != null ? currentTrack.id : null;
                                    // As in the quality branch, sections must contain an
                                    // AudioSection, or NoSuchElementException escapes before
                                    // fragment.S().
                                    Iterator sectionIterator = ((Iterable) sections).iterator();
                                    SettingsSection candidate;
                                    do {
                                        if (!sectionIterator.hasNext()) {
                                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                        }
                                        candidate = (SettingsSection) sectionIterator.next();
                                    } while (!(candidate instanceof AudioSection));
                                    Iterator optionIterator = ((AudioSection) candidate).options.iterator();
                                    while (optionIterator.hasNext()) {
                                        Object next = optionIterator.next();
                                        // The selected track's id is matched against option keys
                                        // to find the old title. If no track is selected, only an
                                        // option with a null key matches. If nothing matches, the
                                        // new track is not applied either.
                                        if (Intrinsics.areEqual(((SettingsOption) next).key, currentTrackId)) {
                                            result = next;
                                            break;
                                        }
                                    }
                                    SettingsOption currentOption = (SettingsOption) result;
                                    if (currentOption != null) {
                                        UiText currentTitle = currentOption.title;
                                        Context context = viewModel.context;
                                        // The state is read again for this check. The statistics
                                        // event with the resolved old and new titles is sent only
                                        // for VOD or TV playback, but the track is applied for any
                                        // state.
                                        PlaybackState latestState = (PlaybackState) playerState.getValue();
                                        if (latestState instanceof VodPlaybackState || latestState instanceof TvPlaybackState) {
                                            viewModel.statistics.send(StatisticsEventType.UiChangeVoiceLanguage,
                                                    new StatisticsParams(viewModel.statisticsContent(), null, StatisticsPlace.PlayerAndInfoPanel, null, null,
                                                            null, null, null, null, null, null, null, UiTexts.resolve(currentTitle, context),
                                                            UiTexts.resolve(optionTitle, context), null, null, 1703930));
                                        }
                                        viewModel.selectedAudioTrack.j(track);
                                    }
                                }
                            }
                        } else {
                            // Any other section type calls Branches.unexpected(). If that returns,
                            // invoke returns null and fragment.S() is skipped.
                            if (!(section instanceof SubtitleSection)) {
                                Branches.unexpected();
                                return null;
                            }
                            if (!state.subtitles().items.isEmpty()) {
                                // The key offSubtitle clears the selection with null. Any other
                                // key must equal a Subtitle id, and the posted SubtitleChange
                                // carries both the previously selected subtitle, possibly null,
                                // and the new one. An unknown key changes nothing.
                                if (!Intrinsics.areEqual(optionKey, "offSubtitle")) {
                                    Subtitle currentSubtitle = state.subtitles().selected;
                                    for (Object item : state.subtitles().items) {
                                        if (Intrinsics.areEqual(((Subtitle) item).id, optionKey)) {
                                            result = item;
                                            break;
                                        }
                                    }
                                    Subtitle subtitle = (Subtitle) result;
                                    if (subtitle != null) {
                                        subtitleSelection.j(new SubtitleChange(currentSubtitle, subtitle));
                                    }
                                } else {
                                    subtitleSelection.j(null);
                                }
                            }
                        }
                    }
                }
                // Runs after every outcome that neither throws nor hits an unexpected section,
                // including those that changed nothing.
                fragment.S();
                return Unit.INSTANCE;
            }
            case 7: {
                PlaybackState previous = (PlaybackState) arg1;
                PlaybackState current = (PlaybackState) arg2;
                // True only when subtitles, audio tracks and qualities are all equal, so changes
                // in other parts of PlaybackState count as equal. areEqual chains short-circuit,
                // so later getters are skipped once one pair differs.
                return Boolean.valueOf(Intrinsics.areEqual(previous.subtitles(), current.subtitles())
                        && Intrinsics.areEqual(previous.audioTracks(), current.audioTracks())
                        && Intrinsics.areEqual(previous.qualities(), current.qualities()));
            }
            case 8: {
                ProfileMenuItem item = (ProfileMenuItem) arg1;
                boolean authorized = ((Boolean) arg2).booleanValue();
                Fragment fragment = (ProfileMainScreenFragment) this.receiver;
                // Branches by the enum's ordinal, so reordering ProfileMenuItem constants changes
                // which screen each item opens. Ordinal 0 opens the account screen only when
                // authorized is true; otherwise the AuthLauncher obtained from fragment.L() opens
                // authorization.
                switch (item.ordinal()) {
                    case 0:
                        if (authorized) {
                            NavigationExt.navigate(fragment, new u7(R.id.actionToProfileAccountFragment));
                        } else {
                            ((AuthLauncher) fragment.L()).openAuthorization();
                        }
                        return Unit.INSTANCE;
                    case 1:
                        NavigationExt.navigate(fragment, new u7(R.id.actionToSubscriptionsListFragment));
                        return Unit.INSTANCE;
                    case 2:
                        NavigationExt.navigate(fragment, new u7(R.id.actionToMyFilmsFragment));
                        return Unit.INSTANCE;
                    case 3:
                        // Ordinal 3 opens a Purchases feed, titled with the settings_purchases
                        // string, instead of following a navigation action.
                        FeedLauncher.open(fragment,
                                new FeedArguments("", Objects.requireNonNull(fragment.getString(R.string.settings_purchases)),
                                        FeedType.Purchases, null, null, null, null, null, null, null, null, 2040), null);
                        return Unit.INSTANCE;
                    case 4:
                        NavigationExt.navigate(fragment, new u7(R.id.actionToPaymentMethodsFragment));
                        return Unit.INSTANCE;
                    case 5:
                        NavigationExt.navigate(fragment, new u7(R.id.actionToAuthViaCodeFragment));
                        return Unit.INSTANCE;
                    case 6:
                        NavigationExt.navigate(fragment, new u7(R.id.actionToPinCodeActivationInputFragment));
                        return Unit.INSTANCE;
                    case 7:
                        NavigationExt.navigate(fragment, new u7(R.id.actionToSettingsFragment));
                        return Unit.INSTANCE;
                    case 8:
                        NavigationExt.navigate(fragment, new u7(R.id.actionToProfileSupportFragment));
                        return Unit.INSTANCE;
                    // Ordinals above 8 call Branches.unexpected() and return null if it returns.
                    default:
                        Branches.unexpected();
                        return null;
                }
            }
            // Cases 9 and 10 run identical code, passing the receiver as a StateOwner, the
            // callback and the composer to StateOwners.rememberState.
            case 9: {
                Function1 onEvent = (Function1) arg1;
                oy1 composer = (oy1) arg2;
                return StateOwners.rememberState((StateOwner) this.receiver, onEvent, composer);
            }
            case 10: {
                Function1 onEvent = (Function1) arg1;
                oy1 composer = (oy1) arg2;
                return StateOwners.rememberState((StateOwner) this.receiver, onEvent, composer);
            }
            case 11: {
                String text = (String) arg1;
                oy1 composer = (oy1) arg2;
                TextProvider provider = (TextProvider) this.receiver;
                // Returns whatever the receiver's provide gives for the text and composer.
                return provider.provide(text, composer);
            }
            case 12: {
                VirtualContentModel content = (VirtualContentModel) arg1;
                Offer offer = (Offer) arg2;
                VirtualContentFragment fragment = (VirtualContentFragment) this.receiver;
                ContentViewModel contentViewModel = (ContentViewModel) fragment.contentViewModel.getValue();
                String contentId = content.contentId;
                // The content id is written into the ContentViewModel, and the offer is made the
                // selected offer, before the purchase opens. A null id is passed on as an empty
                // string.
                contentViewModel.contentId = contentId;
                ((OfferViewModel) fragment.offerViewModel.getValue()).selectedOffer.j(offer);
                PurchaseRouter router = (PurchaseRouter) fragment.purchaseRouter.getValue();
                String promoCode = offer.promoCode;
                // The promo flag is true only for a non-empty promoCode; both null and "" give
                // false.
                PurchaseRouter.openPurchase(router, offer.productId, contentId == null ? "" : contentId, content.name, null, offer.id,
                        !(promoCode == null || promoCode.length() == 0), 8);
                return Unit.INSTANCE;
            }
            case 13: {
                yy6 prev = (yy6) arg1;
                yy6 next = (yy6) arg2;
                zd8 comparator = xd8.b;
                // Uses the shared xd8.b rather than the receiver. It is true only when b holds for
                // (prev, next) but not for (next, prev).
                return Boolean.valueOf(comparator.b(prev, next) && !comparator.b(next, prev));
            }
            default: {
                yy6 prev = (yy6) arg1;
                yy6 next = (yy6) arg2;
                // Every switchId outside 0 to 13 lands here and returns the receiver's a result
                // for the pair.
                return ((zd8) this.receiver).a(prev, next);
            }
        }
    }
}
