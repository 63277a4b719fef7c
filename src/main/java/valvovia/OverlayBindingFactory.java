/*
 * Binds a player overlay layout: invoke takes the root View, looks up each required child by
 * resource ID in a fixed order, wraps included subtrees in their own bindings, and builds an
 * FmtOverlayVodPlayerBinding from the results. The lookups are nested, so the first absent view
 * ends the chain. missingId is overwritten just before each lookup, which leaves it naming that
 * first absent view for the one error report at the end. The similar_content subtree is checked
 * separately and reports its own missing child at once. Any failure goes to ViewBindingErrors, and
 * null is returned instead of a binding.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.ui.screen.player.overlay.DoubleTapOverlay;
import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout;
import com.zenrorio.phoenix.ui.widget.PlayPauseView;
import com.zenrorio.phoenix.ui.widget.player.PlaybackControlView;
import com.zenrorio.phoenix.ui.widget.player.PlayerBottomBar;
import com.zenrorio.phoenix.ui.widget.player.toolbar.PlayerToolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OverlayBindingFactory extends FunctionReferenceImpl implements Function1 {

    /**
     * Shared function object describing a one-argument reference to
     * FmtOverlayVodPlayerBinding.bind; its descriptor string records a View parameter and a
     * binding result.
     */
    public static final OverlayBindingFactory INSTANCE = new OverlayBindingFactory(1, FmtOverlayVodPlayerBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtOverlayVodPlayerBinding;", 0);

    public OverlayBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object object) {
        View root = (View)object;
        // Starting with the first ID means a miss on the very first lookup still reports the right
        // view; each later step overwrites this before it searches.
        int missingId = com.zenrorio.tricoloronline.mobile.R.id.adUrlClickErrorPopup;
        // findChildViewById returns null when the ID is not found under root, and any such null
        // ends binding.
        TextView adUrlClickErrorPopup = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.adUrlClickErrorPopup);
        if(adUrlClickErrorPopup != null) {
            missingId = com.zenrorio.tricoloronline.mobile.R.id.bottomBar;
            PlayerBottomBar bottomBar = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.bottomBar);
            if(bottomBar != null) {
                missingId = com.zenrorio.tricoloronline.mobile.R.id.doubleTapOverlay;
                DoubleTapOverlay doubleTapOverlay = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.doubleTapOverlay);
                if(doubleTapOverlay != null) {
                    missingId = com.zenrorio.tricoloronline.mobile.R.id.ll_info_popup;
                    // ll_info_popup has to exist for binding to continue, but the view it finds is
                    // not stored in the binding.
                    if((LinearLayout)ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.ll_info_popup) != null) {
                        missingId = com.zenrorio.tricoloronline.mobile.R.id.lockedNotification;
                        TextView lockedNotification = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.lockedNotification);
                        if(lockedNotification != null) {
                            missingId = com.zenrorio.tricoloronline.mobile.R.id.parentPinOffPopup;
                            TextView parentPinOffPopup = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.parentPinOffPopup);
                            if(parentPinOffPopup != null) {
                                missingId = com.zenrorio.tricoloronline.mobile.R.id.pcv_playback_control;
                                PlaybackControlView playbackControlView = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.pcv_playback_control);
                                if(playbackControlView != null) {
                                    missingId = com.zenrorio.tricoloronline.mobile.R.id.ppv_action;
                                    PlayPauseView playPauseView = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.ppv_action);
                                    if(playPauseView != null) {
                                        missingId = com.zenrorio.tricoloronline.mobile.R.id.rewindButtonsOverlay;
                                        View rewindButtonsView = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.rewindButtonsOverlay);
                                        if(rewindButtonsView != null) {
                                            // rewindButtonsOverlay is wrapped by
                                            // TextViewsBinding.bindRewindButtons, and
                                            // shadowOverlay below by InfoIncludeBinding.bind; both
                                            // are stored as nested bindings rather than raw views.
                                            TextViewsBinding rewindButtonsBinding = TextViewsBinding.bindRewindButtons(rewindButtonsView);
                                            missingId = com.zenrorio.tricoloronline.mobile.R.id.shadowOverlay;
                                            View shadowView = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.shadowOverlay);
                                            if(shadowView != null) {
                                                InfoIncludeBinding infoIncludeBinding = InfoIncludeBinding.bind(shadowView);
                                                missingId = com.zenrorio.tricoloronline.mobile.R.id.similar_content;
                                                View similarContentView = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.similar_content);
                                                if(similarContentView != null) {
                                                    // similar_content gets its own ID variable because
                                                    // its three children are searched inside
                                                    // similarContentView rather than root. A miss here
                                                    // is reported at once with the nested ID, instead of
                                                    // falling through to the shared report at the end.
                                                    int nestedMissingId = com.zenrorio.tricoloronline.mobile.R.id.expandButton;
                                                    AppCompatImageButton expandButton = ViewBindings.findChildViewById(similarContentView, com.zenrorio.tricoloronline.mobile.R.id.expandButton);
                                                    if(expandButton == null) {
                                                        // The nested ID is named through
                                                        // similarContentView's resources before null is
                                                        // returned.
                                                        ViewBindingErrors.report("Missing required view with ID: " + similarContentView.getResources().getResourceName(nestedMissingId));
                                                        return null;
                                                    }
                                                    nestedMissingId = com.zenrorio.tricoloronline.mobile.R.id.expandButtonLayout;
                                                    BaseFullscreenBottomSheetNestedScrollingLayout expandButtonLayout = ViewBindings.findChildViewById(similarContentView, com.zenrorio.tricoloronline.mobile.R.id.expandButtonLayout);
                                                    if(expandButtonLayout == null) {
                                                        ViewBindingErrors.report("Missing required view with ID: " + similarContentView.getResources().getResourceName(nestedMissingId));
                                                        return null;
                                                    }
                                                    // For similarContentList, nestedMissingId is set
                                                    // only after the lookup fails, which produces the
                                                    // same report as the order used for the other two
                                                    // children.
                                                    RecyclerView similarContentList = ViewBindings.findChildViewById(similarContentView, com.zenrorio.tricoloronline.mobile.R.id.similarContentList);
                                                    if(similarContentList == null) {
                                                        nestedMissingId = com.zenrorio.tricoloronline.mobile.R.id.similarContentList;
                                                        ViewBindingErrors.report("Missing required view with ID: " + similarContentView.getResources().getResourceName(nestedMissingId));
                                                        return null;
                                                    }
                                                    // similarContentView is cast to LinearLayout here,
                                                    // so a found view of another type throws
                                                    // ClassCastException instead of being reported.
                                                    SimilarContentBinding similarContentBinding = new SimilarContentBinding(((LinearLayout)similarContentView), expandButton, expandButtonLayout, similarContentList);
                                                    missingId = com.zenrorio.tricoloronline.mobile.R.id.slowInternetNotification;
                                                    TextView slowInternetNotification = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.slowInternetNotification);
                                                    if(slowInternetNotification != null) {
                                                        missingId = com.zenrorio.tricoloronline.mobile.R.id.streamTimestampsOverlay;
                                                        View streamTimestampsView = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.streamTimestampsOverlay);
                                                        // streamTimestampsOverlay goes through
                                                        // TextViewsBinding.bindStreamTimestamps, a different
                                                        // entry point of the binder used for the rewind
                                                        // buttons.
                                                        if(streamTimestampsView != null) {
                                                            TextViewsBinding streamTimestampsBinding = TextViewsBinding.bindStreamTimestamps(streamTimestampsView);
                                                            missingId = com.zenrorio.tricoloronline.mobile.R.id.toolbar;
                                                            PlayerToolbar playerToolbar = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.toolbar);
                                                            if(playerToolbar != null) {
                                                                missingId = com.zenrorio.tricoloronline.mobile.R.id.tvAgePopup;
                                                                TextView agePopup = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.tvAgePopup);
                                                                if(agePopup != null) {
                                                                    missingId = com.zenrorio.tricoloronline.mobile.R.id.tvSmokingPopup;
                                                                    TextView smokingPopup = ViewBindings.findChildViewById(root, com.zenrorio.tricoloronline.mobile.R.id.tvSmokingPopup);
                                                                    if(smokingPopup != null) {
                                                                        // Reached only when all sixteen root lookups and all
                                                                        // three nested lookups succeed. The constructor gets
                                                                        // the root, eleven views and four nested bindings.
                                                                        return new FmtOverlayVodPlayerBinding(((MotionLayout)root), adUrlClickErrorPopup, bottomBar, doubleTapOverlay, lockedNotification, parentPinOffPopup, playbackControlView, playPauseView, rewindButtonsBinding, infoIncludeBinding, similarContentBinding, slowInternetNotification, streamTimestampsBinding, playerToolbar, agePopup, smokingPopup);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any root-level lookup returns null. getResourceName turns the remembered ID
        // into its full name: a missing bottomBar, for example, leaves missingId at
        // R.id.bottomBar, and that name is reported.
        ViewBindingErrors.report("Missing required view with ID: " + root.getResources().getResourceName(missingId));
        return null;
    }
}
