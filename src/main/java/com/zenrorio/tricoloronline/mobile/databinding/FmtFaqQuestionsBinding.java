/*
 * Binds an FAQ question list layout: an AppBarLayout with a toolbar, a title text and a
 * RecyclerView, under a LinearLayout root. Its ids and types match the answer binding's, except
 * that list takes the place of webView.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_faq_questions.xml, as the generator writes it. */
public final class FmtFaqQuestionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final RecyclerView list;

    private FmtFaqQuestionsBinding(LinearLayout rootView, AppBarLayout appBarLayout, Toolbar toolbar, TextView titleView, RecyclerView list) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtFaqQuestionsBinding bind(View rootView) {
        // findViewById returns null for an absent id, so any of the four fields can be null after
        // bind; a non-LinearLayout root throws ClassCastException at the cast.
        return new FmtFaqQuestionsBinding((LinearLayout) rootView, rootView.findViewById(R.id.appBarLayout),
                rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.titleView), rootView.findViewById(R.id.list));
    }
}
