/*
 * Routes the callbacks of a series detail screen to its fragment, with one class standing in for
 * many lambdas. The variant fixed at construction picks which branch of invoke runs. Branches open
 * a clicked item, react to purchase dialog events, render a loaded series into the view binding,
 * fill in the buy-or-watch dialog, refresh the purchase view model, apply an offers result, open
 * seasons to buy, handle back presses and forward empty play data. The render and dialog branches
 * create further instances with variants 4 and 3, so the variant numbers must stay stable.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity;
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity;
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsActivity;
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity;
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailFragment;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.reflect.KProperty;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import com.zenrorio.phoenix.core.model.ui.series.Series;
import kotlinx.coroutines.Job;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SeriesDetailHandler implements Function1 {
    /**
     * Variants 0 to 8 select a named branch, and any other value falls to the default branch.
     */
    public final int variant;
    public final SeriesDetailFragment fragment;

    public SeriesDetailHandler(SeriesDetailFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    // variant selects which fragment callback this instance implements
    @Override
    public final Object invoke(Object obj) {
        SeriesDetailFragment seriesDetailFragment = this.fragment;
        switch (this.variant) {
            // Clicked item: analytics are reported first, then the matching details screen is
            // started with the player launcher. A Serial is checked before a person, and anything
            // else opens the VOD details screen.
            case 0: {
                Entity metadata = (Entity) obj;
                KProperty[] contentSourceArr = SeriesDetailFragment.propertyDelegates;
                // getClass here acts as a null check, so a null item throws NullPointerException
                // before any reporting.
                metadata.getClass();
                boolean z = metadata instanceof PersonEntity;
                // Person entities report a person-feed event with the current episode title, while
                // all others report a similar-movies event tagged with the content card place.
                if (z) {
                    PlaybackTracker playbackViewModel = seriesDetailFragment.getPlaybackViewModel();
                    String currentEpisodeTitle = seriesDetailFragment.getCurrentEpisodeTitle();
                    UiEventPlace screenId = UiEventPlace.FilmsScreen;
                    PersonEntity person = (PersonEntity) metadata;
                    playbackViewModel.reportPersonFeed(currentEpisodeTitle, person.getPersonId(), person.getName());
                } else {
                    seriesDetailFragment.getPlaybackViewModel().reportSimilarMovies(metadata.getId(), UiEventPlace.ContentCard);
                }
                ActivityResultLauncher playbackViewModelProvider = seriesDetailFragment.getPlayerLauncher();
                if (metadata instanceof Serial) {
                    int requestCode = SeriesDetailActivity.NO_STATE;
                    SeriesDetailActivity.start(seriesDetailFragment, metadata, playbackViewModelProvider);
                } else if (z) {
                    int requestCode = PersonDetailsActivity.REQUEST_CODE;
                    PersonDetailsActivity.Companion.start(seriesDetailFragment, ((PersonEntity) metadata).getPersonId(), playbackViewModelProvider);
                } else {
                    int requestCode = VodDetailsActivity.DEFAULT_CODE;
                    VodDetailsActivity.start(seriesDetailFragment, metadata, playbackViewModelProvider);
                }
                return Unit.INSTANCE;
            }
            // Purchase dialog events: each known subtype is handled in turn. A null event passes
            // through the chain untouched, and an unknown non-null subtype throws
            // NoWhenBranchMatchedException.
            case 1: {
                AvodOrBuyDialogEvent it = (AvodOrBuyDialogEvent) obj;
                KProperty[] contentSourceArr2 = SeriesDetailFragment.propertyDelegates;
                if (it instanceof ShowEpisode) {
                    ShowEpisode showEpisode = (ShowEpisode) it;
                    seriesDetailFragment.onPurchaseStateChanged(showEpisode);
                    ContentRequest contentRequest = showEpisode.getContent();
                    TargetActionMetaData targetActionMetaData = contentRequest.getMetaData();
                    String str = targetActionMetaData != null ? targetActionMetaData.getAnalyticsId() : null;
                    String str2 = contentRequest.getContentId();
                    // The analytics action defaults to Watch and becomes Avod only when metadata
                    // lists Avod among its available actions. For example, available {Buy, Avod}
                    // gives Avod, while missing metadata or a null set gives Watch.
                    ContentTier action = ContentTier.Watch;
                    if (targetActionMetaData != null) {
                        Set set = targetActionMetaData.getAvailableActions();
                        if (set != null && set.contains(ContentTier.Avod)) {
                            action = ContentTier.Avod;
                        }
                    }
                    seriesDetailFragment.sendVodAnalytics(str, str2, action);
                } else if (it instanceof PerformPurchase) {
                    PerformPurchase performPurchase = (PerformPurchase) it;
                    ContentRequest contentRequest2 = performPurchase.getContent();
                    TargetActionMetaData targetActionMetaData2 = contentRequest2.getMetaData();
                    // A purchase reports Buy analytics before forwarding the play data, with a
                    // null analytics id when the request has no metadata.
                    seriesDetailFragment.sendVodAnalytics(targetActionMetaData2 != null ? targetActionMetaData2.getAnalyticsId() : null, contentRequest2.getContentId(), ContentTier.Buy);
                    seriesDetailFragment.onPlayDataClick(performPurchase.getPlayData());
                } else if (it instanceof LoginRequired) {
                    seriesDetailFragment.showLoginDialog(LabelResolver.resolve(((LoginRequired) it).getMessage(), seriesDetailFragment));
                } else if (it instanceof ShowMessage) {
                    SeriesDetailFragment.showInfoDialog(seriesDetailFragment, LabelResolver.resolve(((ShowMessage) it).getMessage(), seriesDetailFragment),
                            seriesDetailFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.action_ok), null, 51);
                } else if (it instanceof ShowAvodOrBuyDialog) {
                    ContentRequest contentRequest3 = ((ShowAvodOrBuyDialog) it).episode;
                    // The prompt is the localized question, a space, the episode title and a
                    // question mark.
                    String strJ = seriesDetailFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.dlgtext_avod_or_buy) + " " + contentRequest3.getTitle() + "?";
                    // A variant 3 handler supplies the dialog's button labels and cancellable
                    // flag.
                    SeriesDetailHandler seriesDetailHandler = new SeriesDetailHandler(seriesDetailFragment, 3);
                    DialogFragment actionDialogConfig = NodeInvalidator.buildDialog(282, strJ, seriesDetailHandler);
                    int initialIndex = ActionDialogFragment.INITIAL_INDEX;
                    FragmentManager dialogHost = seriesDetailFragment.getDialogHost();
                    dialogHost.getClass();
                    // The dialog is shown under the tag ActionDialogFragment through the
                    // fragment's dialog host.
                    InteractionsRouter.showDialog(dialogHost, actionDialogConfig, "ActionDialogFragment");
                } else if (it != null) {
                    throw new NoWhenBranchMatchedException();
                }
                // Every outcome except opening the avod-or-buy dialog clears the pending request,
                // including a null event, so the request is still held while that dialog is
                // showing.
                if (!(it instanceof ShowAvodOrBuyDialog)) {
                    seriesDetailFragment.getShowViewModel().setPendingRequest(null);
                }
                return Unit.INSTANCE;
            }
            // Renders a loaded series into the binding, and a null series leaves the view
            // untouched. The poster loads asynchronously through Coil with a vertical placeholder.
            case 2: {
                Series series = (Series) obj;
                KProperty[] contentSourceArr3 = SeriesDetailFragment.propertyDelegates;
                if (series == null) {
                    seriesDetailFragment.getClass();
                } else {
                    Number yearStart = series.getYear();
                    TargetActionMetaData targetActionMetaData3 = series.getTargetActionMetaData();
                    seriesDetailFragment.getBinding().titleText.setText(series.getTitle());
                    ImageView imageView = seriesDetailFragment.getBinding().poster;
                    String str3 = series.getPoster();
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext());
                    requestBuilder.data(str3);
                    requestBuilder.target(imageView);
                    requestBuilder.placeholder(com.zenrorio.tricoloronline.mobile.R.drawable.v_film_placeholder_vertical);
                    imageLoader.enqueue(requestBuilder.build());
                    // Silent errors are discarded here, so they never feed the status line.
                    ApiError apiError = targetActionMetaData3 != null ? targetActionMetaData3.getMetadataError() : null;
                    if (apiError == null || apiError.isSilent()) {
                        apiError = null;
                    }
                    // Status text falls back in a fixed order: the description, then the
                    // non-silent error's message, then the fallback description. It is shown only
                    // when the result is non-null and not blank.
                    String str4 = targetActionMetaData3 != null ? targetActionMetaData3.getDescription() : null;
                    if (str4 == null) {
                        if (apiError != null) {
                            str4 = apiError.getMessage();
                        }
                        if (str4 == null && targetActionMetaData3 != null) {
                            str4 = targetActionMetaData3.getFallbackDescription();
                        }
                    }
                    seriesDetailFragment.getBinding().statusText.setText(str4);
                    seriesDetailFragment.getBinding().statusText.setVisibility(str4 != null && !kotlin.text.StringsKt.isBlank(str4) ? View.VISIBLE : View.GONE);
                    if (targetActionMetaData3 != null) {
                        String titleRight = targetActionMetaData3.getTitleRight();
                        // A null right-hand title leaves that view as it was, with no text change
                        // and no hiding.
                        if (titleRight != null) {
                            TextView titleRightText = seriesDetailFragment.getBinding().titleRightText;
                            titleRightText.setText(titleRight);
                            titleRightText.setVisibility(View.VISIBLE);
                        }
                    }
                    if (targetActionMetaData3 != null) {
                        // The error is read again here rather than reusing the filtered one, so
                        // the dialog check does not depend on the silent filtering above.
                        ApiError apiError2 = targetActionMetaData3.getMetadataError();
                        if (apiError2 != null && apiError2.requiresDialog()) {
                            SeriesDetailFragment.showInfoDialog(seriesDetailFragment, seriesDetailFragment.getErrorMessageOrDefault(apiError2),
                                    seriesDetailFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.action_ok), null, 51);
                        }
                    }
                    // Actions are rendered from the series together with the view model's current
                    // purchase state.
                    seriesDetailFragment.renderActions(series, seriesDetailFragment.getShowViewModel().getPurchaseState());
                    List list = series.getRatings();
                    if (list != null) {
                        FlexboxLayout flexboxLayout = seriesDetailFragment.getBinding().ratingsLayout;
                        LayoutInflater layoutInflater = seriesDetailFragment.getLayoutInflater();
                        layoutInflater.getClass();
                        CommonUtils2.addRatingViews(flexboxLayout, list, layoutInflater);
                    }
                    // The year reads as the start alone or as start-end; for example, 2010 and
                    // 2015 give 2010-2015. The text is sized from an integer resource scaled for
                    // the current context.
                    if (yearStart != null) {
                        int startYear = yearStart.intValue();
                        Number yearEnd = series.getEndYear();
                        StringBuilder sb = new StringBuilder(String.valueOf(startYear));
                        if (yearEnd != null) {
                            int endYear = yearEnd.intValue();
                            sb.append("-");
                            sb.append(String.valueOf(endYear));
                        }
                        TextView yearsText = seriesDetailFragment.getBinding().yearAndCountriesText;
                        String string = sb.toString();
                        yearsText.setText(CommonUtils2.sizedText(seriesDetailFragment.requireContext(),
                                UiExtensions.scaledTextSize(yearsText.getResources()
                                .getInteger(com.zenrorio.tricoloronline.mobile.R.integer.film_default_subtitle_text_size),
                                seriesDetailFragment.requireContext()), string));
                        yearsText.setVisibility(View.VISIBLE);
                    }
                    List list2 = series.getGenres();
                    Integer ageRating = series.getAgeRating();
                    String genresLine = null;
                    if (list2 != null) {
                        // Genres are joined with comma-space and no limit (-1). A missing list
                        // gives an empty line that is still shown, and the age rating is added
                        // when present.
                        genresLine = kotlin.collections.CollectionsKt.joinToString((Iterable) list2, ", ", "", "", -1, "...", null);
                    }
                    if (genresLine == null) {
                        genresLine = "";
                    }
                    TextView genresText = seriesDetailFragment.getBinding().genresText;
                    genresText.setText(ageRating != null ? CommonUtils2.formatWithAgeRating(seriesDetailFragment.requireContext(), ageRating.intValue(), genresLine) : genresLine);
                    genresText.setVisibility(View.VISIBLE);
                    // Countries share the year text view. With a year they are appended after the
                    // separator, and without one the view is cleared first, so this must run after
                    // the year block.
                    List list3 = series.getCountries();
                    if (list3 != null) {
                        boolean hasYears = yearStart != null;
                        TextView countriesText = seriesDetailFragment.getBinding().yearAndCountriesText;
                        if (hasYears) {
                            countriesText.append(seriesDetailFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.description_year_and_countries_separator));
                        } else {
                            countriesText.setText("");
                        }
                        countriesText.append(kotlin.collections.CollectionsKt.joinToString((Iterable) list3, ", ", "", "", -1, "...", null));
                        countriesText.setVisibility(View.VISIBLE);
                    }
                    String str5 = series.getDescription();
                    if (str5 != null) {
                        TextView descriptionText = seriesDetailFragment.getBinding().descriptionText;
                        descriptionText.setText(str5);
                        // An empty description hides its view, while a null description leaves the
                        // view unchanged.
                        descriptionText.setVisibility(str5.length() <= 0 ? View.GONE : View.VISIBLE);
                    }
                    // Staff become header items in the staff list, and the similar-films feed goes
                    // to the similar list, each through its own adapter.
                    StaffItemMapper staffItemMapper = (StaffItemMapper) seriesDetailFragment.getResourceProvider().getValue();
                    Context context = seriesDetailFragment.requireContext();
                    List list4 = series.getStaff();
                    staffItemMapper.getClass();
                    seriesDetailFragment.renderFeedHeader(StaffItemMapper.toHeaderItems(context, list4), seriesDetailFragment.getBinding().staffList, seriesDetailFragment.getEpisodeAdapter());
                    seriesDetailFragment.renderFeedHeader(series.getSimilarFilmsFeed(), seriesDetailFragment.getBinding().similarList, seriesDetailFragment.getSimilarAdapter());
                    String id = series.getId();
                    PurchaseViewModel viewModel = seriesDetailFragment.getShowViewModel();
                    ConfigProvider guide = viewModel.getConfigProvider();
                    // The favourite action shows only when the config is enabled and the view
                    // model's current content carries a favourite flag.
                    if (guide.isEnabled()) {
                        Series content = viewModel.getContent();
                        Boolean contentFavorite = null;
                        if (content != null) {
                            TargetActionMetaData contentAction = content.getTargetActionMetaData();
                            if (contentAction != null) {
                                contentFavorite = contentAction.isFavorite();
                            }
                        }
                        if (contentFavorite != null) {
                            AppToolbar appToolbar = seriesDetailFragment.getBinding().toolbar;
                            // The icon state comes from the rendered series' own metadata, which
                            // must then be non-null, or this throws NullPointerException.
                            targetActionMetaData3.getClass();
                            Boolean isFavorite = targetActionMetaData3.isFavorite();
                            isFavorite.getClass();
                            SeriesNavigator.showFavoriteAction(appToolbar, isFavorite, new ActionHandler3(15, seriesDetailFragment, id), () -> { android.widget.Toast.makeText(seriesDetailFragment.requireContext(), com.zenrorio.tricoloronline.mobile.R.string.settings_favorites, android.widget.Toast.LENGTH_SHORT).show(); return Unit.INSTANCE; }); // LazyProviderFactory(2): its favourites toast
                        } else {
                            SeriesNavigator.hideFavoriteAction(seriesDetailFragment.getBinding().toolbar);
                        }
                    } else {
                        SeriesNavigator.hideFavoriteAction(seriesDetailFragment.getBinding().toolbar);
                    }
                    // Refresh events observed during the view lifecycle reach a variant 4 handler,
                    // which relaunches the view model refresh.
                    common.SingleLiveEvent<Object> refreshEvents = ((PresenterHolder) seriesDetailFragment.getFeatureFlags().getValue()).subscriptions;
                    LifecycleOwner owner = seriesDetailFragment.getViewLifecycleOwner();
                    SeriesDetailHandler refreshHandler = new SeriesDetailHandler(seriesDetailFragment, 4);
                    refreshEvents.observe(owner, new CallbackWrapper2(refreshHandler, 19));
                }
                return Unit.INSTANCE;
            }
            // Fills in the avod-or-buy dialog: the buy label goes on the positive button, the
            // watch-avod label on the negative one, and the dialog can be cancelled.
            case 3: {
                ActionDialogSettings addCancelButton = (ActionDialogSettings) obj;
                KProperty[] contentSourceArr4 = SeriesDetailFragment.propertyDelegates;
                addCancelButton.getClass();
                addCancelButton.setPositiveButtonText(seriesDetailFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.dlg_btn_buy));
                addCancelButton.setNegativeButtonText(seriesDetailFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.watch_movie_avod));
                addCancelButton.setCancellable(true);
                return Unit.INSTANCE;
            }
            // Refresh event: launches the view model's refresh coroutine with argument 0 in the
            // view model scope, so it is cancelled when the view model is cleared.
            case 4: {
                Unit it2 = (Unit) obj;
                KProperty[] contentSourceArr5 = SeriesDetailFragment.propertyDelegates;
                it2.getClass();
                PurchaseViewModel vm = seriesDetailFragment.getShowViewModel();
                vm.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(vm, null, 0));
                return Unit.INSTANCE;
            }
            // Result returned from the offers screen. Loading is hidden, the awaiting flag is
            // cleared and a refresh with argument 1 starts before the result is read.
            case 5: {
                IntentEvent intentEvent = (IntentEvent) obj;
                KProperty[] contentSourceArr6 = SeriesDetailFragment.propertyDelegates;
                intentEvent.getClass();
                seriesDetailFragment.onLoadingHidden();
                seriesDetailFragment.getShowViewModel().awaitingResult = false;
                PurchaseViewModel vm2 = seriesDetailFragment.getShowViewModel();
                vm2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(vm2, null, 1));
                Intent intent2 = intentEvent.getIntent();
                // A missing intent or extra leaves the settings null, which closes the offers
                // dialog and skips every update below.
                ParcelableSettings parcelableSettings = intent2 != null ? IntentCompat.getParcelableExtra(intent2, OffersActivity.Companion.getRESULT_KEY(), ParcelableSettings.class) : null;
                Objects.toString(parcelableSettings);
                ActionInterface actionInterface = parcelableSettings != null ? parcelableSettings.getConfig() : null;
                UpdatedAction updatedAction = actionInterface instanceof UpdatedAction ? (UpdatedAction) actionInterface : null;
                // Only an UpdatedAction config changes the target action of the current content.
                if (updatedAction != null) {
                    PurchaseViewModel viewModel2 = seriesDetailFragment.getShowViewModel();
                    viewModel2.updateTargetAction(viewModel2.getContent(), updatedAction.getTargetAction());
                }
                PurchaseViewModel viewModel3 = seriesDetailFragment.getShowViewModel();
                // Offers stay visible only for a not-purchased result that asks to show them, and
                // every other result, including null, closes them.
                DialogVisibility visibility = (parcelableSettings instanceof NotPurchased) && ((NotPurchased) parcelableSettings).getShowOffers() ? DialogVisibility.Show : DialogVisibility.Close;
                viewModel3.getClass();
                viewModel3.dialogVisibility.setValue(visibility);
                Purchased purchased = parcelableSettings instanceof Purchased ? (Purchased) parcelableSettings : null;
                Object purchasedContent = purchased != null ? purchased.getContent() : null;
                ViewState2 viewState2 = null;
                // A purchased result whose content is a ViewState2 is stored as the last purchase,
                // and its purchase info is tracked.
                if (purchasedContent instanceof ViewState2) {
                    viewState2 = (ViewState2) purchasedContent;
                }
                if (viewState2 != null) {
                    seriesDetailFragment.getShowViewModel().lastPurchase = new PurchasedItemState(viewState2);
                    ((PurchaseTracker) seriesDetailFragment.getPurchaseTracker().getValue()).track(viewState2.getPurchaseInfo());
                }
                return Unit.INSTANCE;
            }
            // Opens or prompts purchase for a single season, passing true.
            case 6: {
                SeriesInfo it3 = (SeriesInfo) obj;
                KProperty[] contentSourceArr7 = SeriesDetailFragment.propertyDelegates;
                it3.getClass();
                seriesDetailFragment.openOrPromptPurchase(it3, true);
                return Unit.INSTANCE;
            }
            case 7: {
                SeasonsToBuyEvent event = (SeasonsToBuyEvent) obj;
                KProperty[] contentSourceArr8 = SeriesDetailFragment.propertyDelegates;
                event.getClass();
                ArrayList arrayList = event.seasons;
                // With exactly one season to buy, it is handled directly with false. Zero or
                // several seasons open the seasons dialog instead.
                if (arrayList.size() == 1) {
                    seriesDetailFragment.openOrPromptPurchase((SeriesInfo) CollectionsKt.first((List) arrayList), false);
                } else {
                    new SeasonsToBuyDialog().show(seriesDetailFragment.getDialogHost(), null);
                }
                return Unit.INSTANCE;
            }
            // Back press: while the loading fragment is attached, back cancels the running load,
            // clears the pending request and hides loading instead of leaving. Otherwise the press
            // is reported and passed on through proceed.
            case 8: {
                LifecycleCallbackHandle callback = (LifecycleCallbackHandle) obj;
                KProperty[] contentSourceArr9 = SeriesDetailFragment.propertyDelegates;
                callback.getClass();
                BaseActivity baseActivity = seriesDetailFragment.getBaseActivity();
                // A missing base activity counts as not loading, so the press is passed on.
                if (baseActivity != null && baseActivity.getSupportFragmentManager().findFragmentByTag("LoadingFragment") != null) {
                    PurchaseViewModel viewModel4 = seriesDetailFragment.getShowViewModel();
                    Job job = viewModel4.loadJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    viewModel4.setPendingRequest(null);
                    seriesDetailFragment.hideLoadingFragment();
                } else {
                    PlaybackTracker.reportBackButton(seriesDetailFragment.getPlaybackViewModel(), UiEventPlace.ContentCard, null, 6);
                    callback.proceed();
                }
                return Unit.INSTANCE;
            }
            // Any variant not matched above lands here. It requires a non-null Unit and forwards
            // null play data.
            default: {
                Unit unit = (Unit) obj;
                KProperty[] contentSourceArr10 = SeriesDetailFragment.propertyDelegates;
                unit.getClass();
                seriesDetailFragment.onPlayDataClick(null);
                return Unit.INSTANCE;
            }
        }
    }
}
