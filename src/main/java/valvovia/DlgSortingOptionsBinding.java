/*
 * Holds the views of the ordering sheet layout. bind finds the close button and the options list
 * by id and wraps the layoutLoader FrameLayout in a LayoutLoaderBinding. getRoot gives the root
 * FrameLayout, although the class does not implement ViewBinding.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.tricoloronline.mobile.databinding.LayoutLoaderBinding;

/** View binding of dlg_sorting_options.xml (the ordering sheet), as the generator writes it. */
public final class DlgSortingOptionsBinding {
    public final FrameLayout rootView;
    public final ImageView closeButton;
    public final RecyclerView sortingOptions;
    public final LayoutLoaderBinding layoutLoader;

    private DlgSortingOptionsBinding(FrameLayout rootView, ImageView closeButton, RecyclerView sortingOptions, LayoutLoaderBinding layoutLoader) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.sortingOptions = sortingOptions;
        this.layoutLoader = layoutLoader;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DlgSortingOptionsBinding bind(View view) {
        FrameLayout loader = view.findViewById(R.id.layoutLoader);
        // The same loader FrameLayout fills both arguments of LayoutLoaderBinding, as its root and
        // as its inner view; if the id is missing, both are null.
        return new DlgSortingOptionsBinding((FrameLayout) view, view.findViewById(R.id.closeButton),
                view.findViewById(R.id.sortingOptions), new LayoutLoaderBinding(loader, loader));
    }
}
