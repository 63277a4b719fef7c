/*
 * Routes clicks from many screens through one listener class. The constructor stores a kind number
 * and two objects, and onClick switches on kind to decide which types target and data are cast to
 * and which callback receives the click. The pairing is fixed at construction, so objects of the
 * wrong types for a kind fail with a ClassCastException only when the view is clicked. The list
 * cases that check the adapter position drop the click when no position is available. Kind 8
 * implements up navigation, including rebuilding a task stack for deep links.
 */
package valvovia;

import androidx.core.os.BundleKt;
import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import androidx.core.os.BundleCompat;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.reminders.RemindersFragment;
import com.zenrorio.phoenix.ui.screen.subscriptions.details.SubscriptionDetailsFragment;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.phoenix.views.toolbar.ToggleImageButton;
import com.zenrorio.tricoloronline.mobile.R;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the switch case. Any value outside 0 to 19, negative values included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * First object for the case, usually the view, holder, adapter or screen that owns the
     * callback. Its required type depends on kind.
     */
    public final Object target;
    /**
     * Second object for the case, usually the clicked item or a view binding. It is cast only
     * inside onClick, so a wrong type is never caught at construction.
     */
    public final Object data;

    public DispatchingClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                View v = (View) this.target;
                AppToolbarMenuItem item = (AppToolbarMenuItem) this.data;
                int i = AppToolbar.ZERO;
                // The state comes from the view stored at construction, not from the clicked view
                // passed in. A ToggleImageButton reports isChecked, and any other view reports
                // false, so a plain button always sends Boolean.FALSE.
                ToggleImageButton toggleImageButton = v instanceof ToggleImageButton ? (ToggleImageButton) v : null;
                item.onClick.invoke(Boolean.valueOf(toggleImageButton != null ? toggleImageButton.isChecked() : false));
                break;
            case 1:
                CategoryViewHolder holder = (CategoryViewHolder) this.target;
                AudioTrackAdapter this$0 = (AudioTrackAdapter) this.data;
                // A null position drops the click. Otherwise the adapter item at that index is
                // cast to AudioTrackItem and handed to the adapter's listener.
                Number numberPositionOf = Coroutines.positionOf(holder);
                if (numberPositionOf != null) {
                    int iIntValue = numberPositionOf.intValue();
                    CallbackDispatcher callbackDispatcher = this$0.clickListener;
                    Object item2 = this$0.getItem(iIntValue);
                    callbackDispatcher.invoke((AudioTrackItem) item2);
                    break;
                }
                break;
            case 2:
                EmailReceiptDialog this$02 = (EmailReceiptDialog) this.target;
                EmailBinding this_with = (EmailBinding) this.data;
                PropertyReference[] kPropertyArr = EmailReceiptDialog.delegatedProperties;
                // The field text is handed to the dialog before onEmailSubmit runs, so the submit
                // step follows the entry as it stood at the moment of the click.
                this$02.onEmailEntered(String.valueOf(this_with.emailInput.getText()));
                this$02.onEmailSubmit();
                break;
            case 3:
                // Passes the stored expression, the binding context and the clicked view on
                // unchanged.
                DivActionBinder.a((Expression) this.target, (BindingContext) this.data, it);
                break;
            case 4:
                DeviceViewHolder holder2 = (DeviceViewHolder) this.target;
                OptionsAdapter this$03 = (OptionsAdapter) this.data;
                Number numberPositionOf2 = Coroutines.positionOf(holder2);
                if (numberPositionOf2 != null) {
                    DevicePresentation devicePresentation = (DevicePresentation) this$03.getItem(numberPositionOf2.intValue());
                    DeviceClickCallback deviceClickCallback = (DeviceClickCallback) this$03.clickListener;
                    // Only the hardware id and display name of the row's device reach the
                    // callback, wrapped in a DeviceSelection.
                    String hwId = devicePresentation.hwId;
                    String name = devicePresentation.name;
                    deviceClickCallback.invoke(new DeviceSelection(hwId, name));
                    break;
                }
                break;
            case 5:
                FiltersHolder this$04 = (FiltersHolder) this.target;
                FiltersMultiselectItem option = (FiltersMultiselectItem) this.data;
                // The option captured at bind time is passed without any position lookup, so this
                // case works even when the holder has no adapter position.
                this$04.onItemToggled.invoke(option);
                return;
            case 6:
                // Kinds 6 and 7 behave the same: the item captured at bind time goes straight to
                // the holder's onItemClick.
                FilterListHolder filterListHolder = (FilterListHolder) this.target;
                FilterItem filterItem = (FilterItem) this.data;
                filterListHolder.onItemClick.invoke(filterItem);
                return;
            case 7:
                FilterListHolder filterListHolder2 = (FilterListHolder) this.target;
                FilterItem filterItem2 = (FilterItem) this.data;
                filterListHolder2.onItemClick.invoke(filterItem2);
                return;
            case 8:
                ScreenContext screenContext = (ScreenContext) this.target;
                AudioDecoderHolder audioDecoderHolder = (AudioDecoderHolder) this.data;
                // The openableLayout is treated as a DrawerLayout. A null layout skips the drawer
                // branch.
                DrawerLayout drawerLayout = (DrawerLayout) audioDecoderHolder.openableLayout;
                NavController navController = screenContext.navController;
                Destination currentDestination = navController.getCurrentDestination();
                // The drawer branch runs only when a drawer exists, a current destination exists
                // and that destination is top-level. In every other case the click means
                // navigating up.
                if (drawerLayout != null && currentDestination != null && audioDecoderHolder.isTopLevelDestination(currentDestination)) {
                    drawerLayout.m();
                } else {
                    Activity activity = screenContext.activity;
                    // With exactly one back stack entry there is nothing left to pop, so going up
                    // sends a new task and finishes this activity. With more entries it is an
                    // ordinary navigateUp.
                    if (screenContext.getStackSize() == 1) {
                        Intent intent;
                        BaseBundle extras;
                        // Extras are null when there is no activity or no intent. That case is
                        // treated the same as a launch without deep link ids.
                        if (activity != null && (intent = activity.getIntent()) != null) {
                            extras = intent.getExtras();
                        } else {
                            extras = null;
                        }
                        // Without a deep link id array, the code walks the parent chain of the
                        // current destination instead.
                        if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                            Destination startingDestination = navController.getCurrentDestination();
                            int destinationId = startingDestination.info.id;
                            // While each parent's start destination is the id just left, going up
                            // would land on the same screen, so the id moves one level higher.
                            // Example: destination 5 sits in graph 10, whose start is 5, which
                            // sits in graph 20, whose start is 10. That walk reaches the root with
                            // no match and returns. If graph 10 started at 3, the first step would
                            // rebuild the stack at graph 10.
                            for (NavGraph parent = startingDestination.parent; parent != null; parent = parent.parent) {
                                DestinationInfo parentInfo = parent.info;
                                if (parent.graphInfo.startDestinationId != destinationId) {
                                    Bundle bundleBundleOf2 = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
                                    // The launching intent is forwarded only when it carries a
                                    // data URI. It is stored under the deep link intent key, and
                                    // if the root graph matches it, the arguments taken from the
                                    // match are merged into the same bundle.
                                    if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                                        Intent intent2 = activity.getIntent();
                                        bundleBundleOf2.putParcelable("android-support-nav:controller:deepLinkIntent", intent2);
                                        NavGraph rootGraph = navController.getRootGraph();
                                        Intent intent3 = activity.getIntent();
                                        NavMatch navMatchMatch = rootGraph.matchDeepLink(new FiltersUiStateHolder(intent3.getData(), intent3.getAction(), intent3.getType(), 13), rootGraph);
                                        if ((navMatchMatch != null ? navMatchMatch.args : null) != null) {
                                            Bundle bundle3 = navMatchMatch.navigator.getArgs(navMatchMatch.args);
                                            if (bundle3 != null) {
                                                bundleBundleOf2.putAll(bundle3);
                                            }
                                        }
                                    }
                                    // The builder's back stack is cleared and then holds only the
                                    // parent graph, so the new task opens at that parent. The
                                    // pending intent is then sent, and the current activity is
                                    // finished so that it does not remain behind the new task.
                                    NavDeepLinkBuilder navDeepLinkBuilder2 = new NavDeepLinkBuilder(screenContext);
                                    int parentId = parentInfo.id;
                                    ArrayList backStack = (ArrayList) navDeepLinkBuilder2.backStack;
                                    backStack.clear();
                                    backStack.add(new NavBackStackArgs(parentId, null));
                                    navDeepLinkBuilder2.createTaskStack();
                                    ((Intent) navDeepLinkBuilder2.intent).putExtra("android-support-nav:controller:deepLinkExtras", bundleBundleOf2);
                                    navDeepLinkBuilder2.createPendingIntent().send();
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                    // Only the first parent whose start destination differs is
                                    // used, and the walk ends here.
                                    return;
                                }
                                destinationId = parentInfo.id;
                            }
                            // Reached when every parent started at the child below it, so the
                            // current screen is the start of the whole graph chain and going up
                            // does nothing.
                            return;
                        }
                        // The deep link path runs only when the screen context is flagged as deep
                        // linked. Otherwise a single entry with deep link ids leaves the click
                        // without effect.
                        if (screenContext.isDeepLink) {
                            Intent deepLinkIntent = activity.getIntent();
                            Bundle extras1 = deepLinkIntent.getExtras();
                            int[] intArray = extras1.getIntArray("android-support-nav:controller:deepLinkIds");
                            // Copies the ids into a mutable list so the last one can be removed.
                            ArrayList arrayList = new ArrayList(intArray.length);
                            for (int i4 : intArray) {
                                arrayList.add(Integer.valueOf(i4));
                            }
                            // The arguments, when present, form a list parallel to the ids: entry
                            // k belongs to id k.
                            ArrayList parcelableArrayList = extras1.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                            // At least two ids are needed, because the last one is the screen
                            // being shown and the rest form the stack to rebuild. Example: ids [1,
                            // 4, 7] drop 7 and rebuild a task with 1 then 4. A single id leaves
                            // nothing to go up to.
                            if (arrayList.size() >= 2) {
                                int iIntValue2 = ((Number) arrayList.remove(arrayList.size() - 1)).intValue();
                                if (parcelableArrayList != null) {
                                    // The last argument bundle is removed together with its id, so
                                    // the two lists stay aligned for the loop below.
                                    Bundle bundle = (Bundle) parcelableArrayList.remove(parcelableArrayList.size() - 1);
                                }
                                Destination targetDestination = NavController.findDestination(iIntValue2, navController.getGraph(), null, false);
                                // If the last id names a graph, the start destination of that
                                // graph is what was actually shown, so its id is compared instead.
                                if (targetDestination instanceof NavGraph) {
                                    int i10 = NavGraph.INDEX;
                                    iIntValue2 = NavGraphs.findStartDestination((NavGraph) targetDestination).info.id;
                                }
                                Destination currentDestination2 = navController.getCurrentDestination();
                                // The stack is rebuilt only when the deep link's last screen is
                                // the current destination. Otherwise this click does nothing here.
                                if (currentDestination2 != null && iIntValue2 == currentDestination2.info.id) {
                                    NavDeepLinkBuilder navDeepLinkBuilder = new NavDeepLinkBuilder(screenContext);
                                    Bundle bundleBundleOf = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
                                    // Carries the original deep link intent, plus any earlier deep
                                    // link extras, over to the new task.
                                    bundleBundleOf.putParcelable("android-support-nav:controller:deepLinkIntent", deepLinkIntent);
                                    Bundle bundle2 = extras1.getBundle("android-support-nav:controller:deepLinkExtras");
                                    if (bundle2 != null) {
                                        bundleBundleOf.putAll(bundle2);
                                    }
                                    ((Intent) navDeepLinkBuilder.intent).putExtra("android-support-nav:controller:deepLinkExtras", bundleBundleOf);
                                    int i5 = 0;
                                    // Adds each remaining id with the argument bundle at the same
                                    // index, or with null when there are no arguments. When
                                    // arguments exist, their list must be at least as long as the
                                    // id list.
                                    for (Object obj : arrayList) {
                                        int i6 = i5 + 1;
                                        // The index becomes negative only after int overflow, and
                                        // that stops the loop with an exception.
                                        if (i5 < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        int iIntValue3 = ((Number) obj).intValue();
                                        ArrayList arrayList2 = (ArrayList) navDeepLinkBuilder.backStack;
                                        arrayList2.add(new NavBackStackArgs(iIntValue3, parcelableArrayList != null ? (Bundle) parcelableArrayList.get(i5) : null));
                                        navDeepLinkBuilder.createTaskStack();
                                        i5 = i6;
                                    }
                                    navDeepLinkBuilder.createPendingIntent().send();
                                    activity.finish();
                                }
                            }
                        }
                    } else {
                        // With more than one entry, the screen context's own navigateUp handles
                        // the click.
                        screenContext.navigateUp();
                    }
                }
                return;
            case 9:
                ItemsAdapter this$05 = (ItemsAdapter) this.target;
                ItemViewHolder holder3 = (ItemViewHolder) this.data;
                // The row's absolute position is stored on the adapter before the handler runs, so
                // anything that reads lastPosition during this click sees this row. The value
                // comes straight from absolutePositionOf and is not null-checked.
                this$05.lastPosition = Coroutines.absolutePositionOf(holder3);
                ItemClickHandler itemClickHandler = this$05.layoutProvider;
                itemClickHandler.onClick(it);
                break;
            case 10:
                OnAirChannelAdapter this$06 = (OnAirChannelAdapter) this.target;
                TvChannel channel = (TvChannel) this.data;
                TaggedDelegate taggedDelegate = this$06.itemClickListener;
                // Without an item click listener the click is ignored.
                if (taggedDelegate != null) {
                    TvPlayerOverlayFragment tvPlayerOverlayFragment = (TvPlayerOverlayFragment) ((SeriesPlayerPresenter) taggedDelegate.target).state;
                    PropertyReference[] kPropertyArr2 = TvPlayerOverlayFragment.delegatedProperties;
                    // The previous channel, if any, is reported as left first. The new channel is
                    // then published to the player wrapped as a successful value, and only after
                    // that is it reported as selected from the info panel with no extra data.
                    TvChannel playerInfo = tvPlayerOverlayFragment.getPlayerInfo();
                    if (playerInfo != null) {
                        tvPlayerOverlayFragment.getInfoPanelViewModel().onChannelLeft(playerInfo);
                    }
                    tvPlayerOverlayFragment.getPlayerViewModel().selectedChannel.update(new SuccessWrapper(channel));
                    ChannelAnalytics infoPanelViewModel = tvPlayerOverlayFragment.getInfoPanelViewModel();
                    Place place = Place.InfoPanel;
                    int i8 = ChannelAnalytics.ZERO_INDEX;
                    infoPanelViewModel.onChannelSelected(channel, place, null);
                    break;
                }
                break;
            case 11:
                OptionsAdapter this$07 = (OptionsAdapter) this.target;
                SelectableConfiguration item4 = (SelectableConfiguration) this.data;
                ((UiCallbackDispatcher) this$07.clickListener).invoke(item4.value);
                break;
            case 12:
                ParentalConfirmDialog this$08 = (ParentalConfirmDialog) this.target;
                PinInputBinding this_with2 = (PinInputBinding) this.data;
                ArgsFactory argsFactory = ParentalConfirmDialog.ARGS_FACTORY;
                ((ParentPinViewModel) this$08.resultViewModel.getValue()).track(UiButtonEvent.UiOKButtonPressed, PinScreenId.EnterPinCodeOtt);
                PincodeErrorReporter pincodeErrorReporter = (PincodeErrorReporter) this$08.confirmViewModel.getValue();
                String strValueOf = String.valueOf(this_with2.pinInput.getText());
                Bundle arguments = this$08.getArguments();
                Serializable serializableCompat;
                // From API 34 on, the typed BundleCompat getter is used. Below that level the
                // value is read untyped and dropped unless it is a PlayerType. Both paths
                // therefore yield either a PlayerType or null.
                if (Build.VERSION.SDK_INT >= 34) {
                    serializableCompat = BundleCompat.getSerializable(arguments, "CONTENT_TYPE_KEY", PlayerType.class);
                } else {
                    serializableCompat = arguments.getSerializable("CONTENT_TYPE_KEY");
                    if (!PlayerType.class.isInstance(serializableCompat)) {
                        serializableCompat = null;
                    }
                }
                // A missing or wrongly typed content type goes to throwIllegalState, and the pin
                // check is never launched.
                if (serializableCompat == null) {
                    DispatchAdapter.throwIllegalState("Required value was null.");
                    break;
                }
                PlayerType playerType = (PlayerType) serializableCompat;
                // The check runs as a coroutine in the view model's scope, so it continues after
                // this click returns and is cancelled together with the view model rather than
                // with the dialog view.
                BuildersKt.launch(ViewModelKt.getViewModelScope(pincodeErrorReporter), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(pincodeErrorReporter, strValueOf, playerType, null, 12));
                break;
            case 13:
                OptionsAdapter this$09 = (OptionsAdapter) this.target;
                OptionItem item5 = (OptionItem) this.data;
                ((ActionHandler3) this$09.clickListener).invoke(item5);
                break;
            case 14:
                ReminderViewHolder this$010 = (ReminderViewHolder) this.target;
                MultiTypeAdapter this$1 = (MultiTypeAdapter) this.data;
                // Uses the absolute position. A null position or a null entry in items drops the
                // click.
                Number numberPositionOf3 = Coroutines.absolutePositionOf(this$010);
                if (numberPositionOf3 != null) {
                    ReminderEvent reminderEvent = (ReminderEvent) this$1.items.get(numberPositionOf3.intValue());
                    if (reminderEvent != null) {
                        RemindersFragment remindersFragment = (RemindersFragment) this$1.owner;
                        AnalyticsViewModel listViewModel = (ReminderListViewModel) remindersFragment.listViewModel.getValue();
                        Parcelable.Creator<SourceParcel> creator = SourceParcel.CREATOR;
                        // The delete button press is tracked with a source parameter before the
                        // confirmation dialog is shown.
                        AnalyticsParams params = new AnalyticsParams();
                        params.put("source", SourceNames.of(1));
                        listViewModel.trackEvent("UiDeleteReminderButtonPressed", params.build());
                        ActionBar2 actionBar2D = remindersFragment.getHostFragmentManager();
                        DeleteConfirmDialogFragment deleteConfirmDialogFragment = new DeleteConfirmDialogFragment();
                        Bundle bundle4 = new Bundle();
                        // The dialog receives the reminder itself as a Parcelable argument and is
                        // shown under the tag REMINDER_DELETE. Nothing is deleted in this handler.
                        bundle4.putParcelable("DialogFragment.ARG_EVENT", reminderEvent);
                        deleteConfirmDialogFragment.setArguments(bundle4);
                        deleteConfirmDialogFragment.show(actionBar2D, "REMINDER_DELETE");
                        break;
                    }
                }
                break;
            case 15:
                PositionHolder positionHolder = (PositionHolder) this.target;
                MultiTypeAdapter this$011 = (MultiTypeAdapter) this.data;
                Number numberPositionOf4 = Coroutines.absolutePositionOf(positionHolder);
                if (numberPositionOf4 != null) {
                    int position = numberPositionOf4.intValue();
                    ((ItemCallback) this$011.owner).invoke(this$011.items.get(position));
                    break;
                }
                break;
            case 16:
                SubscriptionDetailsFragment this$012 = (SubscriptionDetailsFragment) this.target;
                String stringDate = (String) this.data;
                PropertyReference[] kPropertyArr3 = SubscriptionDetailsFragment.delegatedProperties;
                String string = this$012.getString(R.string.disable_subscription_store);
                // The formatDate call combines the date with the store text. A null result falls
                // back to the text without a date. The dialog body is that line, a blank line,
                // then the consent question.
                String strFormatDate = SubscriptionDetailsFragment.formatDate(stringDate, string);
                if (strFormatDate == null) {
                    strFormatDate = this$012.getString(R.string.disable_subscription_store_date);
                }
                String strConcat = new StringBuilder().append(strFormatDate).append("\n\n").append(this$012.getString(R.string.consent_question)).toString();
                ActionDialog actionDialog = NodeInvalidator.createDialog(3223, strConcat, new SubscriptionDetailsHandler(this$012, 2));
                int initialIndex = ActionDialogFragment.INITIAL_INDEX;
                ActionBar2 actionBar2D2 = this$012.getHostFragmentManager();
                // The dialog is shown through the host fragment manager. After that, the
                // auto-payment screen view is tracked, followed by the stop button press together
                // with the subscription id from the params.
                BrandConverter.bindPrefixedKey(actionBar2D2, actionDialog, "ActionDialogFragment");
                PaymentAnalytics paymentAnalytics = this$012.getAnalytics().tracker;
                PaymentAnalyticsScreen screen = PaymentAnalyticsScreen.TurnOffAutoPaymentScreen;
                int analyticsIndex = PaymentAnalytics.INDEX;
                paymentAnalytics.trackScreen(screen, null);
                PaymentAnalyticsViewModel analytics = this$012.getAnalytics();
                String str = this$012.getParams().id;
                analytics.tracker.trackEvent(PaymentMethodAction.StopAutopaymentButtonPressed, new ButtonPressedEvent2(ScreenId.SubscriptionDetails, null, str, null, null, null, null, null, null, null, null, null, null, null, null, 65530));
                break;
            case 17:
                OffersHolder this$013 = (OffersHolder) this.target;
                OfferViewHolder this$14 = (OfferViewHolder) this.data;
                // The holder's absolute position indexes offers directly; a click on an unbound
                // holder is ignored.
                int offerPosition = this$14.getAbsoluteAdapterPosition();
                if (offerPosition == RecyclerView.NO_POSITION) {
                    break;
                }
                Offer offer = (Offer) ((List) this$013.offers).get(offerPosition);
                OfferCallback offerCallback = (OfferCallback) this$013.callback;
                // A null callback ignores the click.
                if (offerCallback != null) {
                    offerCallback.invoke(offer);
                    break;
                }
                break;
            case 18:
                OptionsAdapter this$015 = (OptionsAdapter) this.target;
                OptionItem option2 = (OptionItem) this.data;
                ((ActionHandler) this$015.clickListener).invoke(option2);
                break;
            case 19:
                yads.n0.a((yads.n0) this.target, (yads.u90) this.data, it);
                break;
            default:
                // Every kind not matched above ends here, so target and data must then fit these
                // casts.
                yads.pb.a((yads.pb) this.target, (yads.r90) this.data, it);
                break;
        }
    }
}
