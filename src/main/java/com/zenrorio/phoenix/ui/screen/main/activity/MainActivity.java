package com.zenrorio.phoenix.ui.screen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.zenrorio.phoenix.App;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData;
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity;
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity;
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.tricoloronline.mobile.databinding.DrawerHeaderBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.sequences.Sequence;

import valvovia.ActionBar2;
import valvovia.AppCoroutineScope;
import valvovia.AppSuspendTask;
import valvovia.AppUtils;
import valvovia.BaseSessionActivity;
import valvovia.CatchUpFlow;
import valvovia.Channel3;
import valvovia.ChannelExtra;
import valvovia.ChannelFactory;
import valvovia.ClassReferenceHolder;
import valvovia.ClickListener;
import valvovia.Coroutines;
import valvovia.DeepLinkDestination;
import valvovia.DefaultDispatcherProvider;
import valvovia.DeferredAction;
import valvovia.DialogActionEvent;
import valvovia.DispatcherDefaults;
import valvovia.DispatcherHolder;
import valvovia.DispatcherProvider;
import valvovia.DispatcherRef;
import valvovia.DrawerBinding;
import valvovia.DrmAuthGenerator;
import valvovia.EntityExtra;
import valvovia.EpgItemImpl;
import valvovia.ErrorReporter2;
import valvovia.EventDetailDialog;
import valvovia.FeedExtraData;
import valvovia.FlowOperator;
import valvovia.IntentDebug;
import valvovia.IptvEventTracker;
import valvovia.LayoutMode;
import valvovia.LayoutModeState;
import valvovia.LazyFactory2;
import valvovia.LazyMode;
import valvovia.LazyValue;
import valvovia.MainActivityLazyProvider;
import valvovia.MainMenuHandler;
import valvovia.MainNavigationEvent;
import valvovia.MenuSelection;
import valvovia.MultiCaseSuspendLambda;
import valvovia.NavigationDestinationListener;
import valvovia.NavigationExtra;
import valvovia.NavigationFlow;
import valvovia.NavigationItemSelector;
import valvovia.NavigationTarget;
import valvovia.NodeInvalidator;
import valvovia.ObserverUtils;
import valvovia.PendingNavigationState;
import valvovia.ProgramEntity;
import valvovia.ReferenceDispatchFunction;
import valvovia.ScreenActionHandler4;
import valvovia.ScreenFragment;
import valvovia.ScreenOpeningLogger;
import valvovia.SeedHolder;
import valvovia.SlotTypeHelper;
import valvovia.SubscriptionDetails;
import valvovia.SubscriptionDetailsExtra;
import valvovia.SuspendTask2;
import valvovia.SuspendWorker;
import valvovia.SynchronizedLazyValue;
import valvovia.TimeProvider;
import valvovia.UiHelpers;
import valvovia.UiHelpers2;
import valvovia.UiUtils;
import valvovia.ViewFinder;

/**
 * Main screen host. It owns the navigation drawer and its header, wires the menu navigator to the
 * drawer, logs screen openings, and on resume consumes one pending deep-link target.
 */
public final class MainActivity extends BaseSessionActivity {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        ClassReferenceHolder.factory.getClassReference(MainActivity.class).getSimpleName();
    }

    /**
     * Stays null until onCreate has found every header view; it is assigned just before the header
     * listeners are attached.
     */
    public DrawerHeaderBinding headerBinding;

    public final LazyValue drawerBinding = LazyFactory2.create(LazyMode.NONE, () -> DrawerBinding.bind(findViewById(R.id.drawerLayout)));

    public final LazyValue authViewModel;
    public final LazyValue menuViewModel;
    public final LazyValue navigationHostViewModel;
    public final LazyValue gridModeViewModel;
    public final LazyValue profileStatistics;
    public final LazyValue purchaseStatistics;
    public final LazyValue ottStatistics;
    public final LazyValue mainViewModel;
    public final LazyValue pendingNavigation;
    public final LazyValue drmStatus;

    public final SynchronizedLazyValue menuNavigatorLazy;

    public MainActivity() {
        super(R.layout.ac_main);
        // These four are built without locking, so they must only be read from one thread; every
        // read shown here happens in lifecycle callbacks.
        LazyMode unsafeMode = LazyMode.NONE;
        authViewModel = LazyFactory2.create(unsafeMode, new MainActivityLazyProvider(this, 6));
        menuViewModel = LazyFactory2.create(unsafeMode, new MainActivityLazyProvider(this, 7));
        navigationHostViewModel = LazyFactory2.create(unsafeMode, new MainActivityLazyProvider(this, 8));
        gridModeViewModel = LazyFactory2.create(unsafeMode, new MainActivityLazyProvider(this, 9));
        // These six are built under a lock, so concurrent first reads still yield a single
        // instance.
        LazyMode synchronizedMode = LazyMode.SYNCHRONIZED;
        profileStatistics = LazyFactory2.create(synchronizedMode, new MainActivityLazyProvider(this, 0));
        purchaseStatistics = LazyFactory2.create(synchronizedMode, new MainActivityLazyProvider(this, 1));
        ottStatistics = LazyFactory2.create(synchronizedMode, new MainActivityLazyProvider(this, 2));
        mainViewModel = LazyFactory2.create(synchronizedMode, new MainActivityLazyProvider(this, 3));
        pendingNavigation = LazyFactory2.create(synchronizedMode, new MainActivityLazyProvider(this, 4));
        drmStatus = LazyFactory2.create(synchronizedMode, new MainActivityLazyProvider(this, 5));
        menuNavigatorLazy = LazyFactory2.createSynchronized(() -> ((NavHostFragment) getDrawerBinding().navHostFragment.getFragment()).getNavController());
    }

    public final DrawerBinding getDrawerBinding() {
        return (DrawerBinding) drawerBinding.getValue();
    }

    /**
     * With true, finds the first destination in the current hierarchy that has a drawer menu item
     * and selects it in the layout mode state. With false, the selection is set to null. In both
     * cases the Channels drawer item is bound afterwards.
     */
    public final void updateTvMenuSelection(boolean isChildProfile) {
        MainNavigationEvent menuItem = null;
        if (isChildProfile) {
            Iterable entries = MainNavigationEvent.ENTRIES;
            // Sizing falls back to 10 entries when the count is unknown, and the map never starts
            // below 16 buckets.
            int capacity = (int) (MainNavigationEvent.ENTRIES.size() / 0.75f) + 1;
            LinkedHashMap<Integer, MainNavigationEvent> foundItems = new LinkedHashMap<>(
                    capacity < 16 ? 16 : capacity
            );
            for (Object object : entries) {
                MainNavigationEvent item = (MainNavigationEvent) object;
                // Keyed by menu item id; if two entries share an id, the later one wins.
                foundItems.put(item.menuItemId, item);
            }

            final NavDestination currentDestination = getMenuNavigator().getCurrentDestination();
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

        // Runs regardless of what was found above.
        selectMenuItem(MainNavigationEvent.Channels);
    }

    /**
     * Does nothing when the drawer menu has no item with this id.
     */
    public final void selectMenuItem(MainNavigationEvent item) {
        final NavigationView view = getDrawerBinding().navigationView;
        int itemId = item.menuItemId;
        final NavController navigator = getMenuNavigator();
        // Fails with NullPointerException if the navigator is null, before the menu is touched.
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
        // With no saved state, as on first launch, the layout starts in Detailed mode. The key
        // must match the one written in onSaveInstanceState.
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
        NavigationItemSelector listener = new NavigationItemSelector(
                navigationView,
                menuHandler,
                drawerLayout,
                navigator
        );
        navigationView.setNavigationItemSelectedListener(listener);

        // Held weakly so the navigator's destination listener does not keep the drawer view
        // reachable after the activity is gone.
        WeakReference<NavigationView> navView = new WeakReference<>(
                navigationView
        );
        NavigationDestinationListener nav = new NavigationDestinationListener(
                navView,
                navigator
        );
        navigator.addOnDestinationChangedListener(nav);

        NavigationFlow navData = getMenuNavigator().getCurrentBackStackEntryFlow();
        SuspendTask2 task = new SuspendTask2(this, null, 13);
        CatchUpFlow flow = new CatchUpFlow(
                navData,
                task,
                1
        );
        // Collection is tied to the activity's lifecycle scope and stops when it ends.
        UiUtils.launchIn(flow, LifecycleOwnerKt.getLifecycleScope(this));

        ScreenFragment fragment = (ScreenFragment) getDrawerBinding().navHostFragment.getFragment();

        UiUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SuspendWorker(
                this,
                fragment,
                null,
                17
        ), 3);

        // Log screen openings for the statistics managers on every back stack entry change.
        final NavigationFlow entries = getMenuNavigator().getCurrentBackStackEntryFlow();
        FlowOperator flow2 = new FlowOperator(
                entries, 8
        );
        ReferenceDispatchFunction dfun = new ReferenceDispatchFunction(
                2,
                (IptvEventTracker) ottStatistics.getValue(),
                ScreenOpeningLogger.class,
                "logTvScreenOpening",
                "logTvScreenOpening(Lcom/zenrorio/phoenix/util/statistics/ott/OttStatisticsManager;Landroidx/navigation/NavBackStackEntry;)V",
                5,
                20
        );
        CatchUpFlow flow3 = new CatchUpFlow(
                flow2, dfun, 1
        );
        ReferenceDispatchFunction d2 = new ReferenceDispatchFunction(
                2,
                (TimeProvider) profileStatistics.getValue(),
                ScreenOpeningLogger.class,
                "logProfileScreenOpening",
                "logProfileScreenOpening(Lcom/zenrorio/phoenix/util/statistics/profile/ProfileStatisticsManager;Landroidx/navigation/NavBackStackEntry;)V",
                5,
                21
        );
        CatchUpFlow flow4 = new CatchUpFlow(
                flow3, d2, 1
        );
        ReferenceDispatchFunction d3 = new ReferenceDispatchFunction(
                2,
                (ErrorReporter2) purchaseStatistics.getValue(),
                ScreenOpeningLogger.class,
                "logPurchaseScreenOpening",
                "logPurchaseScreenOpening(Lcom/zenrorio/phoenix/util/statistics/purchases/PurchaseStatisticsManager;Landroidx/navigation/NavBackStackEntry;)V",
                5,
                22
        );
        // Only the outermost flow is launched. The two inner flows are wrapped by it, so one
        // collection runs the TV, profile and purchase loggers in that order for every back stack
        // entry.
        UiUtils.launchIn(new CatchUpFlow(
                flow4, d3, 1
        ), LifecycleOwnerKt.getLifecycleScope(this));

        // Bind the navigation drawer header views.
        View view = getDrawerBinding().navigationView.getHeaderView(0);
        // id is set before each lookup, so when a view is missing the exception below names that
        // view's resource rather than an earlier one.
        int id = R.id.prefixUserId;
        TextView prefixUserId = (TextView) ViewFinder.findChildViewById(view, R.id.prefixUserId);
        if (prefixUserId != null) {
            id = R.id.signInButton;
            TextView signInButton = (TextView) ViewFinder.findChildViewById(view, R.id.signInButton);
            if (signInButton != null) {
                id = R.id.signInfo;
                LinearLayout signInfo = (LinearLayout) ViewFinder.findChildViewById(view, R.id.signInfo);
                if (signInfo != null) {
                    id = R.id.signOutButton;
                    ImageButton signOutButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.signOutButton);
                    if (signOutButton != null) {
                        id = R.id.userDevice;
                        TextView userDevice = (TextView) ViewFinder.findChildViewById(view, R.id.userDevice);
                        if (userDevice != null) {
                            id = R.id.userId;
                            TextView userId = (TextView) ViewFinder.findChildViewById(view, R.id.userId);
                            if (userId != null) {
                                this.headerBinding = new DrawerHeaderBinding(
                                        (LinearLayout) view,
                                        prefixUserId,
                                        signInButton,
                                        signInfo,
                                        signOutButton,
                                        userDevice,
                                        userId
                                );

                                ChannelFactory.setClickAction(signInButton, new MainMenuHandler(this, 1));
                                signOutButton.setOnClickListener(new ClickListener(this, 10));
                                // Underline the sign-in button text.
                                signInButton.setPaintFlags(signInButton.getPaintFlags() | 8);
                                ObserverUtils.observe(getDrawerBinding().rootLayout, new MainMenuHandler(this, 2));

                                // The task runs in the application scope on a background
                                // dispatcher, so it is not cancelled when this activity is
                                // destroyed. It starts only if DRM is already ready at creation.
                                if (((DrmManager) drmStatus.getValue()).isReady()) {
                                    App app = getApp();
                                    AppCoroutineScope appScope = app.appScope;
                                    ((DefaultDispatcherProvider) (DispatcherProvider) app.dispatchersLazy.getValue()).getClass();
                                    DispatcherRef mainDispatcher = DispatcherDefaults.main;
                                    UiUtils.launch(appScope, DispatcherHolder.background, null, new AppSuspendTask(app, null, 6), 2);
                                }

                                // updateAuthorization runs for every auth state emission, but only
                                // while the activity's lifecycle allows collection.
                                NodeInvalidator.collectWithLifecycle(
                                        this,
                                        ((DrmAuthGenerator) authViewModel.getValue()).authState,
                                        new ReferenceDispatchFunction(
                                                2,
                                                this,
                                                MainActivity.class,
                                                "updateAuthorization",
                                                "updateAuthorization(Lcom/zenrorio/phoenix/viewmodel/AuthorizationState;)V",
                                                4, 23
                                        )
                                );

                                DrawerLayout drawerLayout3 = getDrawerBinding().drawerLayout;
                                UiHelpers2.handleBackInScope(
                                        this,
                                        ComposeHelpers.asFlow(new MultiCaseSuspendLambda(
                                                drawerLayout3,
                                                null, 14
                                        )),
                                        new DeferredAction(drawerLayout3, 0)
                                );

                                // Mode 1 is DrawerLayout's locked-closed mode, so the drawer
                                // cannot be swiped open by the user.
                                getDrawerBinding().drawerLayout.setDrawerLockMode(1);
                                // This return is required; falling through reaches the
                                // missing-view exception.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the header views is absent from the drawer header layout. The
        // message names the resource of the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)
        ));
    }

    @Override
    public final void onDialogAction(DialogActionEvent event) {
        event.getClass();
        // -1 is Activity.RESULT_OK; only an OK result for request code 1 sends the change event.
        if (event.resultCode == -1 && event.requestCode == 1) {
            sendChangeEvent(false);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        Objects.toString(intent);
        super.onNewIntent(intent);
    }

    // Handles a pending deep-link navigation, if there is one.
    @Override
    public final void onResume() {
        super.onResume();
        PendingNavigationState navState = (PendingNavigationState) pendingNavigation.getValue();
        NavController screenNavigator = getMenuNavigator();
        ScreenActionHandler4 handler4 = new ScreenActionHandler4(
                1,
                this,
                MainActivity.class,
                "navigateMenu",
                "navigateMenu(Lcom/zenrorio/phoenix/ui/screen/main/activity/MenuCategoryType;)V",
                0,
                28
        );
        navState.getClass();
        screenNavigator.getClass();

        NavController screenNavigatorInstance = screenNavigator;
        // getAndSet(null) consumes the target atomically, so each deep link is handled once even
        // though onResume runs on every return to the activity.
        NavigationTarget navigationTarget = (NavigationTarget) navState.navigationStore.mapResult.getAndSet(null);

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
                d == DeepLinkDestination.FavoriteTv) && !navState.authChecker.isAuthorized()
            ) {
                // The replacement target carries no content, which is why the fallback must be
                // Main: no branch below reads its extra.
                navigationTarget = new NavigationTarget(
                        DeepLinkDestination.Main, MainNavigationEvent.Main, null
                );
            }
            DeepLinkDestination destination = navigationTarget.destination;
            NavigationExtra extra = navigationTarget.content;

            // Returns to the graph's start destination before opening the target, so the
            // deep-linked screen is not stacked on whatever was open.
            int startDestinationId = NavGraph.Companion.findStartDestination(screenNavigatorInstance.getGraph()).getId();
            screenNavigatorInstance.popBackStack(startDestinationId, false, false);

            // An unauthorized FavoriteTv target was already replaced by Main above, so this branch
            // runs only for an authorized user. Passing false clears the menu selection.
            if (destination == DeepLinkDestination.FavoriteTv) {
                updateTvMenuSelection(false);
                return;
            }

            MainNavigationEvent event = navigationTarget.menuCategory;
            // Main means "no menu category", so no menu navigation is triggered for it.
            if (event == MainNavigationEvent.Main) {
                event = null;
            }

            if (event != null) {
                handler4.invoke(event);
            }
            // Dispatch is by enum ordinal, so it depends on the declaration order of
            // DeepLinkDestination. Reordering or inserting constants silently changes which branch
            // runs. Ordinals not listed get only the menu navigation above.
            switch (destination.ordinal()) {
                case 1:
                case 13: {
                    // These destinations require content. Null content throws NullPointerException
                    // here, and content of the wrong extra type throws ClassCastException on the
                    // cast.
                    extra.getClass();
                    FeedData feed = ((FeedExtraData) extra).feed;
                    Context context = IntentDebug.getContext(this);
                    // Without a context nothing is launched, and the deep link is still consumed.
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
                    SlotTypeHelper slotTypeHelper = EventDetailDialog.Companion;
                    ActionBar2 actionBar = getDialogHost();
                    EpgItemImpl item = UiHelpers.createEpgItem(obj, Coroutines.findCurrentProgram(obj, navState.clock));
                    Channel3 channel = obj.channel;

                    // A program without a channel shows no dialog, and the target is dropped.
                    if (channel == null) {
                        return;
                    }
                    SlotTypeHelper.showEventDetailDialog(
                            slotTypeHelper, actionBar, item, channel, null, 24
                    );
                    return;
                }
                case 5: {
                    extra.getClass();
                    SeedHolder.openChannel(this, ((ChannelExtra) extra).channel, null, null);
                    return;
                }
                case 7:
                case 15: {
                    extra.getClass();
                    Entity entity = ((EntityExtra) extra).entity;
                    Context context = IntentDebug.getContext(this);
                    if (context != null) {
                        Intent intent = new Intent(context, VodDetailsActivity.class);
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
                    // The list is opened first so that the details screen sits on top of it and
                    // back returns to the list.
                    screenNavigator.navigate(R.id.subscriptionsListFragment, null, null, null);
                    SubscriptionDetails details = obj1.subscription;
                    String name = details.name;
                    String subscriptionId = details.id;
                    // Name and id must be non-null; a null here throws before anything is put in
                    // the bundle.
                    name.getClass();
                    subscriptionId.getClass();

                    Bundle bundle = new Bundle();
                    bundle.putString("subscriptionName", name);
                    bundle.putString("subscriptionId", subscriptionId);
                    // Decided at runtime. If the type is neither Parcelable nor Serializable, the
                    // bundle carries only name and id.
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
                    // My films is opened first, so closing the feed activity leaves the user on
                    // that screen.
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
        // Written after super so the grid flag is restored on recreation. The key must match the
        // one read in onCreate.
        outState.putBoolean("saved-state-is-grid-mode-selected", (((LayoutModeState) gridModeViewModel.getValue()).getLayoutMode() == LayoutMode.Grid));
    }

    /**
     * Created once under a lock and then shared by the drawer, destination listener, flows and
     * deep-link handling.
     */
    public final NavController getMenuNavigator() {
        return (NavController) menuNavigatorLazy.getValue();
    }
}
