/*
 * Binds a layout holding a toolbar above a RecyclerView list, rooted at a LinearLayout that
 * getRoot returns.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_domain_devices.xml, as the generator writes it. */
public final class FmtDomainDevicesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView list;

    private FmtDomainDevicesBinding(LinearLayout rootView, Toolbar toolbar, RecyclerView list) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtDomainDevicesBinding bind(View rootView) {
        // Both children come from findViewById and are typed by the constructor's parameters
        // through Java's generic inference. A view of the wrong class under either id therefore
        // throws ClassCastException here.
        return new FmtDomainDevicesBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.list));
    }
}
