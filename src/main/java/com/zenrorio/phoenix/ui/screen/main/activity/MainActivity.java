/*
 * Hosts the main screen: a navigation drawer whose menu drives a NavController taken from the
 * NavHostFragment in the drawer layout. onCreate restores the grid or detailed layout mode, wires
 * drawer taps and destination changes to the controller, and sends every back stack change to
 * three statistics managers. It also binds the drawer header, which is then redrawn from each
 * authorization state. onResume takes one pending deep-link target, pops back to the graph's start
 * destination and opens the target as a destination, dialog or separate activity.
 * onSaveInstanceState writes the grid flag that onCreate reads back.
 */
package com.zenrorio.phoenix.ui.screen.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.zenrorio.phoenix.App;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData;
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity;
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity;
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity;
import com.zenrorio.phoenix.util.statistics.purchases.PurchaseStatisticsManager;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.tricoloronline.mobile.databinding.DrawerHeaderBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import kj.OttStatisticsManager;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import org.koin.java.KoinJavaComponent;

import profilestatistics.ProfileStatisticsManager;
import valvovia.AnalyticsTracker;
import org.koin.androidx.viewmodel.GetViewModelKt;
import valvovia.AppCoroutineScope;
import valvovia.AuthorizedInfo;
import valvovia.AuthorizedUser;
import valvovia.BaseSessionActivity;
import valvovia.TvChannel;
import valvovia.ChannelExtra;
import valvovia.DeepLinkDestination;
import valvovia.DeepLinkHandler;
import valvovia.DialogActionEvent;
import valvovia.DialogModel;
import valvovia.DrawerBinding;
import valvovia.DrmAuthGenerator;
import valvovia.EntityExtra;
import valvovia.EventDetailDialog;
import valvovia.FeedExtraData;
import valvovia.FlowCollectors;
import valvovia.IntentDebug;
import valvovia.LayoutMode;
import valvovia.LayoutModeState;
import valvovia.MainMenuHandler;
import valvovia.MainNavigationEvent;
import valvovia.MenuSelection;
import valvovia.NavigationDestinationListener;
import valvovia.NavigationExtra;
import valvovia.NavigationItemSelector;
import valvovia.NavigationTarget;
import valvovia.ProgramDisplayEventsKt;
import valvovia.ProgramEntity;
import valvovia.PushTokenManager;
import valvovia.ScreenOpeningLogger;
import valvovia.ChannelOpener;
import valvovia.SubscriptionDetails;
import valvovia.SubscriptionDetailsExtra;
import valvovia.TvProgramCardSource;
import valvovia.UserDataStore;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MainActivity extends BaseSessionActivity {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        Reflection.getOrCreateKotlinClass(MainActivity.class).getSimpleName();
    }

    /**
     * Set in onCreate only after all six header views are found; updateAuthorization dereferences
     * it, so it must not run before then.
     */
    public DrawerHeaderBinding headerBinding;

    /**
     * NONE mode is enough because this is only read on the main thread. The first read must come
     * after the layout is in place, which in the shown code is after super.onCreate, or
     * findViewById finds no drawer.
     */
    public final Lazy drawerBinding = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> DrawerBinding.bind(findViewById(R.id.drawerLayout)));

    public final Lazy authViewModel;
    public final Lazy gridModeViewModel;
    public final Lazy profileStatistics;
    public final Lazy purchaseStatistics;
    public final Lazy ottStatistics;
    public final Lazy mainViewModel;
    public final Lazy pendingNavigation;
    public final Lazy drmStatus;

    public final Lazy menuNavigatorLazy;

    /**
     * The layout id goes to the superclass, which owns showing it; the lazies below are set up
     * here but none of them resolves anything until first read.
     */
    public MainActivity() {
        super(R.layout.ac_main);
        LazyThreadSafetyMode unsafeMode = LazyThreadSafetyMode.NONE;
        // These two come from the activity's ViewModelStore, so the same instances survive a
        // configuration change. The Koin-resolved managers below use SYNCHRONIZED so that a read
        // from any thread resolves them once.
        authViewModel = LazyKt.lazy(unsafeMode, () -> activityViewModel(DrmAuthGenerator.class));
        gridModeViewModel = LazyKt.lazy(unsafeMode, () -> activityViewModel(LayoutModeState.class));
        LazyThreadSafetyMode synchronizedMode = LazyThreadSafetyMode.SYNCHRONIZED;
        profileStatistics = LazyKt.lazy(synchronizedMode, () -> KoinJavaComponent.get(ProfileStatisticsManager.class));
        purchaseStatistics = LazyKt.lazy(synchronizedMode, () -> KoinJavaComponent.get(PurchaseStatisticsManager.class));
        ottStatistics = LazyKt.lazy(synchronizedMode, () -> KoinJavaComponent.get(OttStatisticsManager.class));
        mainViewModel = LazyKt.lazy(synchronizedMode, () -> KoinJavaComponent.get(AnalyticsTracker.class));
        pendingNavigation = LazyKt.lazy(synchronizedMode, () -> KoinJavaComponent.get(DeepLinkHandler.class));
        drmStatus = LazyKt.lazy(synchronizedMode, () -> KoinJavaComponent.get(DrmManager.class));
        // The controller belongs to the NavHostFragment in the drawer layout, so it can only be
        // read once that fragment exists, in practice from onCreate onward.
        menuNavigatorLazy = LazyKt.lazy(() -> ((NavHostFragment) getDrawerBinding().navHostFragment.getFragment()).getNavController());
    }

    /** The activity's view model of [type] from the App's Koin (koin-android's activity viewModel()). */
    private Object activityViewModel(Class<?> type) {
        // Resolves with no qualifier and no parameters, against this activity's store, default
        // creation extras and Koin scope. A second call for the same type within the store's life
        // returns the existing instance.
        return GetViewModelKt.resolveViewModel((KClass) JvmClassMappingKt.getKotlinClass(type), getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null);
    }

    public final DrawerBinding getDrawerBinding() {
        return (DrawerBinding) drawerBinding.getValue();
    }

    /**
     * With isChildProfile false the selection is MenuSelection(null). With true, each menu entry
     * is indexed by its menu item id, and the current destination's hierarchy is walked from the
     * destination up to the root graph. The first id that has an entry wins. Either way the
     * Channels drawer item is selected afterwards.
     */
    public final void updateTvMenuSelection(boolean isChildProfile) {
        MainNavigationEvent menuItem = null;
        if (isChildProfile) {
            Iterable entries = MainNavigationEvent.ENTRIES;
            // Sized so the map never rehashes at the default 0.75 load factor. For example, 10
            // entries give 10 / 0.75 = 13.3, cast to 13, plus 1 is 14, which is raised to the
            // floor of 16. If two entries share an id, the later one replaces the earlier.
            int capacity = (int) (MainNavigationEvent.ENTRIES.size() / 0.75f) + 1;
            LinkedHashMap<Integer, MainNavigationEvent> foundItems = new LinkedHashMap<>(
                    capacity < 16 ? 16 : capacity
            );
            for (Object object : entries) {
                MainNavigationEvent item = (MainNavigationEvent) object;
                foundItems.put(item.menuItemId, item);
            }

            final NavDestination currentDestination = getMenuNavigator().getCurrentDestination();
            // With no current destination, or no hierarchy, the selection stays null.
            if (currentDestination != null) {
                final Sequence hierarchy = NavDestination.Companion.getHierarchy(currentDestination);
                if (hierarchy != null) {
                    // Pick the first menu item matching a destination in the current hierarchy.
                    final Iterator iterator = hierarchy.iterator();
                    while (iterator.hasNext()) {
                        NavDestination destination = (NavDestination) iterator.next();
                        MainNavigationEvent item = foundItems.get(destination.getId());
                        if (item != null) {
                            menuItem = item;
                            break;
                        }
                    }
                }
            }
        }
        Objects.toString(menuItem);
        ((LayoutModeState) gridModeViewModel.getValue()).selectMenu(new MenuSelection(menuItem));

        selectMenuItem(MainNavigationEvent.Channels);
    }

    /**
     * Looks the entry's id up in the drawer menu. If the menu has no such item nothing happens;
     * otherwise the item and controller go to NavigationItemSelector.onNavDestinationSelected.
     */
    public final void selectMenuItem(MainNavigationEvent item) {
        final NavigationView view = getDrawerBinding().navigationView;
        int itemId = item.menuItemId;
        final NavController navigator = getMenuNavigator();
        // getClass() on a null reference throws NullPointerException, so these calls act as
        // non-null checks at this point.
        navigator.getClass();
        final MenuItem menuItem = view.getMenu().findItem(itemId);
        if (menuItem != null)
            NavigationItemSelector.onNavDestinationSelected(menuItem, navigator);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Objects.toString(savedInstanceState);
        super.onCreate(savedInstanceState);

        LayoutModeState layoutModeState = (LayoutModeState) gridModeViewModel.getValue();
        // Without saved state, as on a first launch, the mode is Detailed. The key matches the one
        // written in onSaveInstanceState.
        boolean isGrid = (savedInstanceState != null &&
                              savedInstanceState.getBoolean("saved-state-is-grid-mode-selected")
        );

        layoutModeState.modeLiveData.setValue(
                isGrid ? LayoutMode.Grid : LayoutMode.Detailed
        );

        NavigationView navigationView = getDrawerBinding().navigationView;
        final DrawerLayout drawerLayout = getDrawerBinding().drawerLayout;
        NavController navigator = getMenuNavigator();
        MainMenuHandler menuHandler = new MainMenuHandler(this, 0);
        navigator.getClass();
        // Drawer taps go through this selector, which is given the drawer, the menu handler and
        // the controller.
        NavigationItemSelector listener = new NavigationItemSelector(
                navigationView,
                menuHandler,
                drawerLayout,
                navigator
        );
        navigationView.setNavigationItemSelectedListener(listener);

        // The controller holds this listener for its whole life, so the navigation view is reached
        // from it only weakly.
        WeakReference<NavigationView> navView = new WeakReference<>(
                navigationView
        );
        NavigationDestinationListener nav = new NavigationDestinationListener(
                navView,
                navigator
        );
        navigator.addOnDestinationChangedListener(nav);

        Flow<NavBackStackEntry> navData = getMenuNavigator().getCurrentBackStackEntryFlow();
        // Each destination is logged (the log call itself was stripped, as elsewhere in this file).
        Flow<NavBackStackEntry> flow = FlowKt.onEach(navData, (entry, continuation) -> {
            Objects.toString(entry);
            return Unit.INSTANCE;
        });
        // launchIn on the lifecycle scope keeps this collection running until the activity is
        // destroyed.
        FlowKt.launchIn(flow, LifecycleOwnerKt.getLifecycleScope(this));

        // Log screen openings for the statistics managers on every back stack entry change.
        final Flow<NavBackStackEntry> entries = getMenuNavigator().getCurrentBackStackEntryFlow();
        // An entry that stays current (a recollection) is not a new opening.
        Flow<NavBackStackEntry> flow2 = FlowKt.distinctUntilChanged(entries);
        // Each manager is resolved once, before the chain is built. For each new entry the three
        // loggers then run in order: OTT, then profile, then purchase, within one collection.
        OttStatisticsManager ott = (OttStatisticsManager) ottStatistics.getValue();
        Flow<NavBackStackEntry> flow3 = FlowKt.onEach(flow2, (entry, c) -> {
            ScreenOpeningLogger.logTvScreenOpening(ott, entry);
            return Unit.INSTANCE;
        });
        ProfileStatisticsManager profile = (ProfileStatisticsManager) profileStatistics.getValue();
        Flow<NavBackStackEntry> flow4 = FlowKt.onEach(flow3, (entry, c) -> {
            ScreenOpeningLogger.logProfileScreenOpening(profile, entry);
            return Unit.INSTANCE;
        });
        PurchaseStatisticsManager purchase = (PurchaseStatisticsManager) purchaseStatistics.getValue();
        FlowKt.launchIn(FlowKt.onEach(flow4, (entry, c) -> {
            ScreenOpeningLogger.logPurchaseScreenOpening(purchase, entry);
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(this));

        // Bind the navigation drawer header views.
        View view = getDrawerBinding().navigationView.getHeaderView(0);
        // id always holds the view being looked up, so the exception below names the first one
        // missing. For example, if signInfo is absent, id is R.id.signInfo and the message gives
        // that resource's name.
        int id = R.id.prefixUserId;
        TextView prefixUserId = ViewBindings.findChildViewById(view, R.id.prefixUserId);
        if (prefixUserId != null) {
            id = R.id.signInButton;
            TextView signInButton = ViewBindings.findChildViewById(view, R.id.signInButton);
            if (signInButton != null) {
                id = R.id.signInfo;
                LinearLayout signInfo = ViewBindings.findChildViewById(view, R.id.signInfo);
                if (signInfo != null) {
                    id = R.id.signOutButton;
                    ImageButton signOutButton = ViewBindings.findChildViewById(view, R.id.signOutButton);
                    if (signOutButton != null) {
                        id = R.id.userDevice;
                        TextView userDevice = ViewBindings.findChildViewById(view, R.id.userDevice);
                        if (userDevice != null) {
                            id = R.id.userId;
                            TextView userId = ViewBindings.findChildViewById(view, R.id.userId);
                            if (userId != null) {
                                // The header root is cast to LinearLayout, so the header layout's
                                // root must be one.
                                this.headerBinding = new DrawerHeaderBinding(
                                        (LinearLayout) view,
                                        prefixUserId,
                                        signInButton,
                                        signInfo,
                                        signOutButton,
                                        userDevice,
                                        userId
                                );

                                MainMenuHandler signIn = new MainMenuHandler(this, 1);
                                signInButton.setOnClickListener(signIn::invoke);
                                // Sign-out asks first; its OK answer comes back as request code 1 (onDialogAction).
                                signOutButton.setOnClickListener(v -> {
                                    // Request code 1 ties this dialog to the check in
                                    // onDialogAction.
                                    DialogModel dialog = new DialogModel(1, getString(R.string.drawer_sign_out_question));
                                    new MainMenuHandler(this, 3).invoke(dialog);
                                    dialog.show(this);
                                });
                                // Underline the sign-in button text.
                                signInButton.setPaintFlags(signInButton.getPaintFlags() | 8);
                                MainMenuHandler insetsHandler = new MainMenuHandler(this, 2);
                                // The listener hands the insets to the handler and returns them
                                // unconsumed.
                                ViewCompat.setOnApplyWindowInsetsListener(getDrawerBinding().rootLayout, (v, insets) -> {
                                    insetsHandler.invoke(insets);
                                    return insets;
                                });

                                // Only when DRM is ready at creation time; otherwise nothing is
                                // uploaded from here. The work runs on the IO dispatcher in the
                                // app-wide scope, so it is not cancelled when this activity is
                                // destroyed.
                                if (((DrmManager) drmStatus.getValue()).isReady()) {
                                    App app = getApp();
                                    AppCoroutineScope appScope = app.appScope;
                                    // Uploads the stored push token unless it was sent: the DRM device id it is
                                    // registered under is known now.
                                    BuildersKt.launch(appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) ->
                                            KoinJavaComponent.<PushTokenManager>get(PushTokenManager.class).uploadTokenIfNeeded(
                                                    KoinJavaComponent.<UserDataStore>get(UserDataStore.class).getPushToken(), continuation));
                                }

                                // headerBinding is assigned above, so every emitted state can be
                                // drawn into the header.
                                FlowCollectors.collectWithLifecycle(
                                        this,
                                        ((DrmAuthGenerator) authViewModel.getValue()).getAuthState(),
                                        (state, continuation) -> {
                                            updateAuthorization((AuthorizedInfo) state);
                                            return Unit.INSTANCE;
                                        }
                                );

                                // Back closes the drawer while it is open.
                                DrawerLayout drawerLayout3 = getDrawerBinding().drawerLayout;
                                // Created disabled so that back keeps its normal behaviour while
                                // the drawer is closed. The drawer listener below enables it on
                                // open and disables it on close. It is registered with this
                                // activity as owner, so it is removed when the activity is
                                // destroyed.
                                OnBackPressedCallback closeDrawer = new OnBackPressedCallback(false) {
                                    @Override
                                    public void handleOnBackPressed() {
                                        drawerLayout3.closeDrawers();
                                    }
                                };
                                getOnBackPressedDispatcher().addCallback(this, closeDrawer);
                                drawerLayout3.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                                    @Override
                                    public void onDrawerOpened(View drawerView) {
                                        closeDrawer.setEnabled(true);
                                    }

                                    @Override
                                    public void onDrawerClosed(View drawerView) {
                                        closeDrawer.setEnabled(false);
                                    }
                                });

                                // LOCKED_CLOSED closes the drawer and stops user gestures from
                                // opening it.
                                getDrawerBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when any of the six header views is missing; the earlier bindings are not
        // kept.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)
        ));
    }

    /** The drawer header shows the sign-in button to a guest, the user's id and device to a subscriber. */
    public final void updateAuthorization(AuthorizedInfo state) {
        // A null state or any non-AuthorizedUser state fails instanceof and is shown as a guest.
        boolean authorized = state instanceof AuthorizedUser;
        headerBinding.signInButton.setVisibility(authorized ? View.GONE : View.VISIBLE);
        headerBinding.signInfo.setVisibility(authorized ? View.VISIBLE : View.GONE);
        if (authorized) {
            headerBinding.userId.setText(((AuthorizedUser) state).getUserId());
            headerBinding.userDevice.setText(((AuthorizedUser) state).getDeviceName());
        }
    }

    /** The drawer's sign-in button opens the sign-in (AuthenticationActivity). */
    public final void onDrawerButtonClicked() {
        launchSession();
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        // DialogInterface.BUTTON_POSITIVE is -1. A negative answer, or an answer to any other
        // request code, is ignored here.
        event.getClass();
        // Only the positive button for request code 1 sends the change event.
        if (event.resultCode == DialogInterface.BUTTON_POSITIVE && event.requestCode == 1) {
            sendChangeEvent(false);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        Objects.toString(intent);
        // Nothing here routes the intent. Pending targets are handled in onResume, which runs
        // after onNewIntent when the activity comes back to the front.
        super.onNewIntent(intent);
    }

    // Handles a pending deep-link navigation, if there is one.
    @Override
    public final void onResume() {
        super.onResume();
        DeepLinkHandler navState = (DeepLinkHandler) pendingNavigation.getValue();
        NavController screenNavigator = getMenuNavigator();
        navState.getClass();
        screenNavigator.getClass();

        NavController screenNavigatorInstance = screenNavigator;
        // getAndSet(null) takes the target and clears it in one step, so each target is handled at
        // most once and a later resume finds nothing.
        NavigationTarget navigationTarget = (NavigationTarget) navState.getMapResult().getAndSet(null);

        if (navigationTarget != null) {
            navigationTarget.toString();
            DeepLinkDestination d = navigationTarget.destination;
            d.getClass();
            // Destinations that require authorization fall back to the main screen.
            if ((d == DeepLinkDestination.MyFilms ||
                d == DeepLinkDestination.PurchasesFeed ||
                d == DeepLinkDestination.WatchLater ||
                d == DeepLinkDestination.WatchingHistory ||
                d == DeepLinkDestination.PromoCode ||
                d == DeepLinkDestination.FavoriteTv) && !navState.getUserState().isAuthorized()
            ) {
                navigationTarget = new NavigationTarget(
                        DeepLinkDestination.Main, MainNavigationEvent.Main, null
                );
            }
            DeepLinkDestination destination = navigationTarget.destination;
            NavigationExtra extra = navigationTarget.content;

            // Returns to the graph's start destination before opening the target, so the
            // deep-linked screen is not stacked on whatever was open.
            int startDestinationId = NavGraph.Companion.findStartDestination(screenNavigatorInstance.getGraph()).getId();
            // Pops to the start destination but keeps it (inclusive false) and saves no state for
            // the popped entries.
            screenNavigatorInstance.popBackStack(startDestinationId, false, false);

            // FavoriteTv opens nothing itself: with false, updateTvMenuSelection sends an empty
            // selection and selects the Channels drawer item.
            if (destination == DeepLinkDestination.FavoriteTv) {
                updateTvMenuSelection(false);
                return;
            }

            MainNavigationEvent event = navigationTarget.menuCategory;
            // Main means no drawer item. Any other category selects its drawer item before the
            // target below is opened.
            if (event == MainNavigationEvent.Main) {
                event = null;
            }

            if (event != null) {
                selectMenuItem(event);
            }
            // Dispatch is by the destination's ordinal. Ordinals not listed do nothing beyond the
            // pop and the menu selection above.
            switch (destination.ordinal()) {
                case 1:
                case 13: {
                    // Each case casts the extra to the subtype it expects. A null extra throws at
                    // getClass(), and an extra of another type throws ClassCastException.
                    extra.getClass();
                    FeedData feed = ((FeedExtraData) extra).feed;
                    Context context = IntentDebug.getContext(this);
                    // Without a context no activity is started, and the deep link is dropped.
                    if (context != null) {
                        Intent intent = new Intent(context, FeedActivity.class);
                        intent.putExtra("feed_key", feed);
                        IntentDebug.launchIntent(this, intent, null);
                    }
                    return;
                }
                case 2: {
                    extra.getClass();
                    ProgramEntity obj = (ProgramEntity) ((EntityExtra) extra).entity;
                    TvChannel channel = obj.getChannel();

                    // A program without a channel shows no dialog.
                    if (channel == null) {
                        return;
                    }
                    EventDetailDialog.Companion.showEventDetailDialog(getSupportFragmentManager(),
                            ProgramDisplayEventsKt.asDisplayEvent(obj), channel, TvProgramCardSource.OtherProgramCard);
                    return;
                }
                case 5: {
                    extra.getClass();
                    // The two trailing nulls are passed through to ChannelOpener as given.
                    ChannelOpener.openChannel(this, ((ChannelExtra) extra).channel, null, null);
                    return;
                }
                case 7:
                case 15: {
                    extra.getClass();
                    Entity entity = ((EntityExtra) extra).entity;
                    Context context = IntentDebug.getContext(this);
                    if (context != null) {
                        Intent intent = new Intent(context, VodDetailsActivity.class);
                        // The detail screens get the entity under different keys: VOD_MODEL_KEY
                        // here and VOD_SERIAL_ID_KEY for series.
                        intent.putExtra("VOD_MODEL_KEY", entity);
                        IntentDebug.launchIntent(this, intent, null);
                    }
                    return;
                }
                case 8:
                case 10: {
                    extra.getClass();
                    Entity entity = ((EntityExtra) extra).entity;
                    Context context = IntentDebug.getContext(this);
                    if (context != null) {
                        Intent intent = new Intent(context, SeriesDetailActivity.class);
                        intent.putExtra("VOD_SERIAL_ID_KEY", entity);
                        IntentDebug.launchIntent(this, intent, null);
                    }
                    return;
                }
                case 18:
                    screenNavigator.navigate(R.id.subscriptionsListFragment, null, null, null);
                    return;
                case 19: {
                    extra.getClass();
                    final FullSubscriptionDetails obj1 = ((SubscriptionDetailsExtra) extra).subscriptionDetails;
                    // The list is opened first so the details screen sits on top of it, and going
                    // back from the details returns to the list.
                    screenNavigator.navigate(R.id.subscriptionsListFragment, null, null, null);
                    SubscriptionDetails details = obj1.getSubscriptionDetails();
                    String name = details.getName();
                    String subscriptionId = details.getId();
                    // A null name or id throws here, before any bundle is built.
                    name.getClass();
                    subscriptionId.getClass();

                    Bundle bundle = new Bundle();
                    bundle.putString("subscriptionName", name);
                    bundle.putString("subscriptionId", subscriptionId);
                    // The details object goes in as a Parcelable if its class is one, otherwise as
                    // a Serializable. If it is neither, the bundle carries only the name and id.
                    if (Parcelable.class.isAssignableFrom(FullSubscriptionDetails.class))
                        bundle.putParcelable("fullSubscriptionDetails", obj1);
                    else if (Serializable.class.isAssignableFrom(
                            FullSubscriptionDetails.class
                    ))
                        bundle.putSerializable(
                                "fullSubscriptionDetails",
                                (Serializable) (Object) obj1
                        );

                    screenNavigator.navigate(R.id.toSubscriptionDetailsFragment, bundle, null, null);
                    return;
                }
                case 20:
                    screenNavigator.navigate(R.id.pinCodeActivationInputFragment, null, null, null);
                    return;
                case 21:
                    screenNavigator.navigate(R.id.myFilmsFragment, null, null, null);
                    return;
                case 22:
                case 23:
                case 24: {
                    // The films screen is opened first and the feed activity is started on top of
                    // it. A missing context still leaves the films screen open.
                    screenNavigator.navigate(R.id.myFilmsFragment, null, null, null);
                    extra.getClass();
                    FeedData feed = ((FeedExtraData) extra).feed;
                    Context context = IntentDebug.getContext(this);
                    if (context != null) {
                        Intent intent = new Intent(context, FeedActivity.class);
                        intent.putExtra("feed_key", feed);
                        IntentDebug.launchIntent(this, intent, null);
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        // Written after super so that onCreate can restore the mode even when the view model does
        // not survive.
        outState.putBoolean("saved-state-is-grid-mode-selected", (((LayoutModeState) gridModeViewModel.getValue()).getLayoutMode() == LayoutMode.Grid));
    }

    public final NavController getMenuNavigator() {
        // The first call resolves the controller from the NavHostFragment; later calls return the
        // same one.
        return (NavController) menuNavigatorLazy.getValue();
    }
}
