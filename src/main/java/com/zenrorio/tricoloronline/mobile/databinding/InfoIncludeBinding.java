package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** View binding of layout_player_info.xml (the shadow under a player overlay's controls), as the generator writes it. */
public final class InfoIncludeBinding implements ViewBinding {
    public final View root;

    private InfoIncludeBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static InfoIncludeBinding bind(View rootView) {
        return new InfoIncludeBinding(rootView);
    }
}
