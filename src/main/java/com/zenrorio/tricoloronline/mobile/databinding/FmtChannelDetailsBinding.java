/*
 * Binds the channel details layout: a toolbar, a child container, and a player area with a
 * streaming controller, three notification overlays, a content guard, an adult-content overlay,
 * player controls and a 360 button. It also binds the channel header views, a buy button, a
 * loading bar, and an EPG section with filled and empty containers, tabs and a pager. bind checks
 * each id in a fixed order and stops at the first one absent by throwing through missing, so a
 * returned binding never holds a null looked-up view. Included sub-layouts are found as plain
 * views, then wrapped by their own binding class's bind.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;
import valvovia.PlayerControlsView;

/** View binding of fmt_channel_details.xml (the channel's guide under the live player), as the generator writes it. */
public final class FmtChannelDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolbar toolbar;
    public final FrameLayout childContainer;
    /**
     * Nested binding over an included layout; it and the other Layout Binding fields are built in
     * bind from the child view found under the matching id.
     */
    public final LayoutStreamingControllerBinding tvStreamingController;
    /**
     * liveNotification, blackOutNotification and slowInternetNotification share one binding type,
     * so only their ids tell them apart; swapping them compiles but wires the wrong overlay.
     */
    public final LayoutPlayerNotificationBinding liveNotification;
    public final LayoutPlayerNotificationBinding blackOutNotification;
    public final LayoutPlayerNotificationBinding slowInternetNotification;
    /**
     * Typed as plain View, so bind checks only that something carries this id, not its class.
     */
    public final View contentGuard;
    public final LayoutAdultContentBinding adultContentContainer;
    /**
     * Looked up directly and not wrapped, unlike the included player sub-layouts around it.
     */
    public final PlayerControlsView playerControlsContainer;
    public final LayoutButton360Binding button360;
    public final ImageView ivChannelIcon;
    public final TextView tvChannelName;
    public final TextView tvChannelDescription;
    public final ImageView imgShowDetails;
    public final TextView tvChannelFullDescription;
    public final TextView tvChannelGuidance;
    public final Button btnBuy;
    public final ProgressBar pbLoading;
    public final LayoutEpgDetailsBinding lEpgDetailsContainer;
    public final LayoutEpgDetailsEmptyBinding lEpgDetailsEmptyContainer;
    public final TabLayout epgDetailsTabLayout;
    public final ViewPager2 epgDetailsViewPager;

    /**
     * Private; its only caller is bind, after every argument has passed its null check.
     */
    private FmtChannelDetailsBinding(LinearLayout rootView, AppToolbar toolbar, FrameLayout childContainer, LayoutStreamingControllerBinding tvStreamingController, LayoutPlayerNotificationBinding liveNotification, LayoutPlayerNotificationBinding blackOutNotification, LayoutPlayerNotificationBinding slowInternetNotification, View contentGuard, LayoutAdultContentBinding adultContentContainer, PlayerControlsView playerControlsContainer, LayoutButton360Binding button360, ImageView ivChannelIcon, TextView tvChannelName, TextView tvChannelDescription, ImageView imgShowDetails, TextView tvChannelFullDescription, TextView tvChannelGuidance, Button btnBuy, ProgressBar pbLoading, LayoutEpgDetailsBinding lEpgDetailsContainer, LayoutEpgDetailsEmptyBinding lEpgDetailsEmptyContainer, TabLayout epgDetailsTabLayout, ViewPager2 epgDetailsViewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.childContainer = childContainer;
        this.tvStreamingController = tvStreamingController;
        this.liveNotification = liveNotification;
        this.blackOutNotification = blackOutNotification;
        this.slowInternetNotification = slowInternetNotification;
        this.contentGuard = contentGuard;
        this.adultContentContainer = adultContentContainer;
        this.playerControlsContainer = playerControlsContainer;
        this.button360 = button360;
        this.ivChannelIcon = ivChannelIcon;
        this.tvChannelName = tvChannelName;
        this.tvChannelDescription = tvChannelDescription;
        this.imgShowDetails = imgShowDetails;
        this.tvChannelFullDescription = tvChannelFullDescription;
        this.tvChannelGuidance = tvChannelGuidance;
        this.btnBuy = btnBuy;
        this.pbLoading = pbLoading;
        this.lEpgDetailsContainer = lEpgDetailsContainer;
        this.lEpgDetailsEmptyContainer = lEpgDetailsEmptyContainer;
        this.epgDetailsTabLayout = epgDetailsTabLayout;
        this.epgDetailsViewPager = epgDetailsViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a fully populated binding or throws NullPointerException. It never returns null,
     * because each failure path goes through missing, which always throws.
     */
    public static FmtChannelDetailsBinding bind(View rootView) {
        // Holds the id currently being looked up and is reassigned before each lookup, so missing
        // can report exactly the id that failed. For example, if tvChannelName is absent, id
        // equals R.id.tvChannelName when missing runs, and the message names that resource.
        int id;
        id = R.id.toolbar;
        // ViewBindings.findChildViewById searches the root's children and their descendants, not
        // the root itself, and returns null when nothing matches. The result is cast to the
        // declared type, so a view of another class under this id throws ClassCastException.
        AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        // missing is declared to return the binding type only so it can sit in a return statement.
        // It throws, ending bind before any later id is checked.
        if (toolbar == null) return missing(rootView, id);
        id = R.id.childContainer;
        FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
        if (childContainer == null) return missing(rootView, id);
        id = R.id.tvStreamingController;
        View tvStreamingControllerView = ViewBindings.findChildViewById(rootView, id);
        if (tvStreamingControllerView == null) return missing(rootView, id);
        // The nested bind runs only after the null check, so it always receives a real view; its
        // own lookups inside the included layout are separate from this method's checks.
        LayoutStreamingControllerBinding tvStreamingController = LayoutStreamingControllerBinding.bind(tvStreamingControllerView);
        id = R.id.liveNotification;
        View liveNotificationView = ViewBindings.findChildViewById(rootView, id);
        if (liveNotificationView == null) return missing(rootView, id);
        LayoutPlayerNotificationBinding liveNotification = LayoutPlayerNotificationBinding.bind(liveNotificationView);
        id = R.id.blackOutNotification;
        View blackOutNotificationView = ViewBindings.findChildViewById(rootView, id);
        if (blackOutNotificationView == null) return missing(rootView, id);
        LayoutPlayerNotificationBinding blackOutNotification = LayoutPlayerNotificationBinding.bind(blackOutNotificationView);
        id = R.id.slowInternetNotification;
        View slowInternetNotificationView = ViewBindings.findChildViewById(rootView, id);
        if (slowInternetNotificationView == null) return missing(rootView, id);
        LayoutPlayerNotificationBinding slowInternetNotification = LayoutPlayerNotificationBinding.bind(slowInternetNotificationView);
        id = R.id.contentGuard;
        View contentGuard = ViewBindings.findChildViewById(rootView, id);
        if (contentGuard == null) return missing(rootView, id);
        id = R.id.adultContentContainer;
        View adultContentContainerView = ViewBindings.findChildViewById(rootView, id);
        if (adultContentContainerView == null) return missing(rootView, id);
        LayoutAdultContentBinding adultContentContainer = LayoutAdultContentBinding.bind(adultContentContainerView);
        id = R.id.playerControlsContainer;
        PlayerControlsView playerControlsContainer = ViewBindings.findChildViewById(rootView, id);
        if (playerControlsContainer == null) return missing(rootView, id);
        id = R.id.button360;
        View button360View = ViewBindings.findChildViewById(rootView, id);
        if (button360View == null) return missing(rootView, id);
        LayoutButton360Binding button360 = LayoutButton360Binding.bind(button360View);
        id = R.id.ivChannelIcon;
        ImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivChannelIcon == null) return missing(rootView, id);
        id = R.id.tvChannelName;
        TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
        if (tvChannelName == null) return missing(rootView, id);
        id = R.id.tvChannelDescription;
        TextView tvChannelDescription = ViewBindings.findChildViewById(rootView, id);
        if (tvChannelDescription == null) return missing(rootView, id);
        id = R.id.imgShowDetails;
        ImageView imgShowDetails = ViewBindings.findChildViewById(rootView, id);
        if (imgShowDetails == null) return missing(rootView, id);
        id = R.id.tvChannelFullDescription;
        TextView tvChannelFullDescription = ViewBindings.findChildViewById(rootView, id);
        if (tvChannelFullDescription == null) return missing(rootView, id);
        id = R.id.tvChannelGuidance;
        TextView tvChannelGuidance = ViewBindings.findChildViewById(rootView, id);
        if (tvChannelGuidance == null) return missing(rootView, id);
        id = R.id.btnBuy;
        Button btnBuy = ViewBindings.findChildViewById(rootView, id);
        if (btnBuy == null) return missing(rootView, id);
        id = R.id.pbLoading;
        ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
        if (pbLoading == null) return missing(rootView, id);
        // The filled and empty EPG containers are both required by this method, so removing either
        // from the layout makes bind throw.
        id = R.id.lEpgDetailsContainer;
        View lEpgDetailsContainerView = ViewBindings.findChildViewById(rootView, id);
        if (lEpgDetailsContainerView == null) return missing(rootView, id);
        LayoutEpgDetailsBinding lEpgDetailsContainer = LayoutEpgDetailsBinding.bind(lEpgDetailsContainerView);
        id = R.id.lEpgDetailsEmptyContainer;
        View lEpgDetailsEmptyContainerView = ViewBindings.findChildViewById(rootView, id);
        if (lEpgDetailsEmptyContainerView == null) return missing(rootView, id);
        LayoutEpgDetailsEmptyBinding lEpgDetailsEmptyContainer = LayoutEpgDetailsEmptyBinding.bind(lEpgDetailsEmptyContainerView);
        id = R.id.epgDetailsTabLayout;
        TabLayout epgDetailsTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (epgDetailsTabLayout == null) return missing(rootView, id);
        id = R.id.epgDetailsViewPager;
        ViewPager2 epgDetailsViewPager = ViewBindings.findChildViewById(rootView, id);
        if (epgDetailsViewPager == null) return missing(rootView, id);
        // Reached only when all lookups succeeded. The root is cast to LinearLayout last, so a
        // root of another type throws ClassCastException only after every child check has passed.
        return new FmtChannelDetailsBinding((LinearLayout) rootView, toolbar, childContainer, tvStreamingController, liveNotification, blackOutNotification, slowInternetNotification, contentGuard, adultContentContainer, playerControlsContainer, button360, ivChannelIcon, tvChannelName, tvChannelDescription, imgShowDetails, tvChannelFullDescription, tvChannelGuidance, btnBuy, pbLoading, lEpgDetailsContainer, lEpgDetailsEmptyContainer, epgDetailsTabLayout, epgDetailsViewPager);
    }

    /**
     * Builds the message from the full resource name of id, looked up through the root's
     * Resources, and throws; it never returns a value.
     */
    private static FmtChannelDetailsBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
