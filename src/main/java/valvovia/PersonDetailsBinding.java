/*
 * Binds the person page layout's views to typed public fields in a single pass. bind looks up each
 * required child by id in a fixed order and either returns a binding holding all of them or
 * throws, naming the id it could not find. The loader child is wrapped in its own
 * LayoutLoaderBinding, with the same FrameLayout passed as both constructor arguments. Every field
 * is final, so a binding never changes after bind returns it.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.tricoloronline.mobile.databinding.LayoutLoaderBinding;

/** View binding of ac_person_details.xml (the person page), as the generator writes it. */
public final class PersonDetailsBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final FullscreenErrorTextView errorView;
    public final LayoutLoaderBinding loader;
    public final RecyclerView recyclerView;
    /**
     * root is the same object as rootView, since the constructor fills both from one argument.
     */
    public final CoordinatorLayout root;
    public final Toolbar toolbar;

    /**
     * The constructor is private, so an instance comes only from bind, after every view has been
     * found non-null.
     */
    private PersonDetailsBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, FullscreenErrorTextView errorView,
                                 LayoutLoaderBinding loader, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.errorView = errorView;
        this.loader = loader;
        this.recyclerView = recyclerView;
        this.root = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * id is updated before each lookup, so when one lookup fails, id still holds that view's id.
     * For example, a missing toolbar makes the message name R.id.toolbar. The root is cast to
     * CoordinatorLayout, which throws ClassCastException for any other root type.
     */
    public static PersonDetailsBinding bind(View rootView) {
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = R.id.errorView;
            FullscreenErrorTextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView != null) {
                id = R.id.loader;
                FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
                if (loader != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            return new PersonDetailsBinding((CoordinatorLayout) rootView, appBarLayout, errorView,
                                    new LayoutLoaderBinding(loader, loader), recyclerView, toolbar);
                        }
                    }
                }
            }
        }
        // This line is reached only when some lookup returned null. getResourceName turns the
        // numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
