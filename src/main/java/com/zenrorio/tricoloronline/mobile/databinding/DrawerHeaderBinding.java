/*
 * Holds the drawer header's views: the user id with its prefix, the device text, a sign-in info
 * block, and the sign-in and sign-out controls. Unlike the other bindings it has no bind or
 * inflate; whoever creates it passes every view to the public constructor, and all fields,
 * rootView included, are public.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of drawer_header.xml (MainActivity's drawer header), as the view binding generator writes it. */
public final class DrawerHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView prefixUserId;
    public final TextView signInButton;
    public final LinearLayout signInfo;
    public final ImageButton signOutButton;
    public final TextView userDevice;
    public final TextView userId;

    /**
     * The constructor stores the views as given, with no lookups or null checks, so the caller
     * decides where each one comes from.
     */
    public DrawerHeaderBinding(LinearLayout rootView, TextView prefixUserId, TextView signInButton, LinearLayout signInfo,
                               ImageButton signOutButton, TextView userDevice, TextView userId) {
        this.rootView = rootView;
        this.prefixUserId = prefixUserId;
        this.signInButton = signInButton;
        this.signInfo = signInfo;
        this.signOutButton = signOutButton;
        this.userDevice = userDevice;
        this.userId = userId;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
