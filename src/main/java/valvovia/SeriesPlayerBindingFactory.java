/*
 * Turns an inflated overlay view into a SeriesPlayerBinding by passing each required resource ID,
 * with its parent view, to qm.q and checking that the result is non-null. BINDER is the shared
 * instance. invoke walks the IDs in a fixed order, with one nested check per ID, and builds
 * sub-bindings along the way for the rewind buttons, the series navigation, the shadow and the
 * stream timestamp children. A null result stops the walk at that ID, and its resource name goes
 * into a "Missing required view with ID" message passed to DispatchAdapter.throwNullPointer. A
 * binding is returned only when every check passes.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zenrorio.phoenix.ui.screen.player.overlay.DoubleTapOverlay;
import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout;
import com.zenrorio.phoenix.ui.widget.PlayPauseView;
import com.zenrorio.phoenix.ui.widget.player.PlaybackControlView;
import com.zenrorio.phoenix.ui.widget.player.PlayerBottomBar;
import com.zenrorio.phoenix.ui.widget.player.toolbar.PlayerToolbar;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class SeriesPlayerBindingFactory extends ol5 implements Function1 {
    /**
     * Single shared instance; the arguments hand ol5 an arity of 1, the SeriesPlayerBinding class,
     * the name bind and a JVM method signature string.
     */
    public static final SeriesPlayerBindingFactory BINDER = new SeriesPlayerBindingFactory(1, SeriesPlayerBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtOverlaySeriesPlayerBinding;", 0);

    public SeriesPlayerBindingFactory(int i, Class cls, String str, String str2, int i2) {
        // All five values go unchanged to the ol5 constructor; nothing is stored here.
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // i is set just before each top-level lookup, so when a check fails it names exactly that
        // ID; for example, a null toolbar leaves i at R.id.toolbar for the message.
        int i = R.id.adUrlClickErrorPopup;
        // Each result is cast to the widget type the binding expects before the null check, so a
        // view of the wrong type throws ClassCastException instead of reaching an error message.
        TextView textView = (TextView) qm.q(view, R.id.adUrlClickErrorPopup);
        if (textView != null) {
            i = R.id.bottomBar;
            PlayerBottomBar playerBottomBar = (PlayerBottomBar) qm.q(view, R.id.bottomBar);
            if (playerBottomBar != null) {
                i = R.id.doubleTapOverlay;
                DoubleTapOverlay doubleTapOverlay = (DoubleTapOverlay) qm.q(view, R.id.doubleTapOverlay);
                if (doubleTapOverlay != null) {
                    i = R.id.ll_info_popup;
                    // ll_info_popup only has to be present; the result is not kept or passed to
                    // the binding.
                    if (((LinearLayout) qm.q(view, R.id.ll_info_popup)) != null) {
                        i = R.id.lockedNotification;
                        TextView textView2 = (TextView) qm.q(view, R.id.lockedNotification);
                        if (textView2 != null) {
                            i = R.id.parentPinOffPopup;
                            TextView textView3 = (TextView) qm.q(view, R.id.parentPinOffPopup);
                            if (textView3 != null) {
                                i = R.id.pcv_playback_control;
                                PlaybackControlView playbackControlView2 = (PlaybackControlView) qm.q(view, R.id.pcv_playback_control);
                                if (playbackControlView2 != null) {
                                    i = R.id.ppv_action;
                                    PlayPauseView playPauseView2 = (PlayPauseView) qm.q(view, R.id.ppv_action);
                                    if (playPauseView2 != null) {
                                        i = R.id.rewindButtonsOverlay;
                                        // Kept as a plain View with no cast, since only the
                                        // sub-binding built from it is stored.
                                        View rewindButtonsOverlay = qm.q(view, R.id.rewindButtonsOverlay);
                                        if (rewindButtonsOverlay != null) {
                                            // The rewind overlay is wrapped by
                                            // TextViewsBinding.bind, and the wrapper, not the raw
                                            // view, goes into the binding.
                                            TextViewsBinding textViewsBinding = TextViewsBinding.bind(rewindButtonsOverlay);
                                            i = R.id.series_navigation;
                                            // If series_navigation itself is null, the inner
                                            // failure path is skipped and the last one reports
                                            // R.id.series_navigation through i.
                                            View seriesNavigation = qm.q(view, R.id.series_navigation);
                                            if (seriesNavigation != null) {
                                                // Lookups inside series_navigation use i2 and search
                                                // seriesNavigation instead of the root, so a missing
                                                // child there is reported with seriesNavigation's
                                                // resources on the inner failure path.
                                                int i2 = R.id.content;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) qm.q(seriesNavigation, R.id.content);
                                                if (constraintLayout != null) {
                                                    i2 = R.id.error;
                                                    LinearLayout linearLayout2 = (LinearLayout) qm.q(seriesNavigation, R.id.error);
                                                    if (linearLayout2 != null) {
                                                        i2 = R.id.expand_button;
                                                        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) qm.q(seriesNavigation, R.id.expand_button);
                                                        if (appCompatImageButton != null) {
                                                            i2 = R.id.fragment_container;
                                                            // fragment_container and message, like
                                                            // ll_info_popup, are checked but not kept.
                                                            if (((FragmentContainerView) qm.q(seriesNavigation, R.id.fragment_container)) != null) {
                                                                i2 = R.id.message;
                                                                if (((TextView) qm.q(seriesNavigation, R.id.message)) != null) {
                                                                    i2 = R.id.reload;
                                                                    Button button = (Button) qm.q(seriesNavigation, R.id.reload);
                                                                    if (button != null) {
                                                                        i2 = R.id.series_title;
                                                                        TextView textView4 = (TextView) qm.q(seriesNavigation, R.id.series_title);
                                                                        if (textView4 != null) {
                                                                            // seriesNavigation is cast to
                                                                            // BaseFullscreenBottomSheetNestedScrollingLayout as
                                                                            // the root of this sub-binding; a view of another
                                                                            // type throws ClassCastException here.
                                                                            EpisodeViewBinding episodeViewBinding = new EpisodeViewBinding((BaseFullscreenBottomSheetNestedScrollingLayout) seriesNavigation, constraintLayout, linearLayout2, appCompatImageButton, button, textView4);
                                                                            i = R.id.shadowOverlay;
                                                                            View shadowOverlay = qm.q(view, R.id.shadowOverlay);
                                                                            if (shadowOverlay != null) {
                                                                                // The shadow overlay is wrapped with
                                                                                // InfoIncludeBinding.bind.
                                                                                InfoIncludeBinding infoIncludeBinding = InfoIncludeBinding.bind(shadowOverlay);
                                                                                i = R.id.slowInternetNotification;
                                                                                TextView textView5 = (TextView) qm.q(view, R.id.slowInternetNotification);
                                                                                if (textView5 != null) {
                                                                                    i = R.id.streamTimestampsOverlay;
                                                                                    View streamTimestampsOverlay = qm.q(view, R.id.streamTimestampsOverlay);
                                                                                    if (streamTimestampsOverlay != null) {
                                                                                        // The timestamps overlay goes through
                                                                                        // TextViewsBinding.bindStreamTimestamps, not the
                                                                                        // bind used for the rewind overlay.
                                                                                        TextViewsBinding textViewsBinding2 = TextViewsBinding.bindStreamTimestamps(streamTimestampsOverlay);
                                                                                        i = R.id.toolbar;
                                                                                        PlayerToolbar playerToolbar = (PlayerToolbar) qm.q(view, R.id.toolbar);
                                                                                        if (playerToolbar != null) {
                                                                                            i = R.id.tvAgePopup;
                                                                                            TextView textView6 = (TextView) qm.q(view, R.id.tvAgePopup);
                                                                                            if (textView6 != null) {
                                                                                                i = R.id.tvSmokingPopup;
                                                                                                TextView textView7 = (TextView) qm.q(view, R.id.tvSmokingPopup);
                                                                                                if (textView7 != null) {
                                                                                                    // The sixteen arguments are the root first, then
                                                                                                    // each kept view or sub-binding in the order it was
                                                                                                    // looked up.
                                                                                                    return new SeriesPlayerBinding((MotionLayout) view, textView, playerBottomBar, doubleTapOverlay, textView2, textView3, playbackControlView2, playPauseView2, textViewsBinding, episodeViewBinding, infoIncludeBinding, textView5, textViewsBinding2, playerToolbar, textView6, textView7);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            // Reached when any lookup from shadowOverlay through
                                                                            // tvSmokingPopup returns null; i names that ID, and
                                                                            // the message uses the root view's resources. The
                                                                            // null return follows in case the call returns.
                                                                            DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                                                                            return null;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Reached when a child of series_navigation is
                                                // missing; i2 names it, so a null reload button
                                                // gives the resource name of R.id.reload.
                                                DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(seriesNavigation.getResources().getResourceName(i2)));
                                                return null;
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
        // Reached when any lookup from adUrlClickErrorPopup through series_navigation itself
        // returns null, with i naming that ID.
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}
