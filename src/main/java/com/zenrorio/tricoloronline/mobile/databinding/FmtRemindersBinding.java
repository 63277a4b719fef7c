/*
 * Gives typed access to a LinearLayout whose only looked-up child is a RecyclerView. bind finds it
 * once by id and keeps it in a public final field.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_reminders.xml, as the generator writes it. */
public final class FmtRemindersBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private FmtRemindersBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtRemindersBinding bind(View rootView) {
        // An absent recyclerView id leaves the field null instead of failing here.
        return new FmtRemindersBinding((LinearLayout) rootView, rootView.findViewById(R.id.recyclerView));
    }
}
