/*
 * Bind function for the search screen's layout: invoke takes the inflated root View, looks up each
 * required child by id, and returns an FmtSearchBinding built from them. BINDER is a shared
 * instance, made as a Kotlin function reference to FmtSearchBinding.bind, so it can be passed
 * wherever a Function1 from View to binding is expected. Lookups run in a fixed order, and the
 * first one that returns null ends the chain. The shared variable i then names that view in the
 * NullPointerException thrown at the end.
 */
package valvovia;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SearchFragmentBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * The arguments mark the reference as taking one parameter and owned by FmtSearchBinding; the
     * signature string is the JVM descriptor of bind, which takes a View and returns the binding.
     */
    public static final SearchFragmentBinder BINDER = new SearchFragmentBinder(1, FmtSearchBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtSearchBinding;", 0);

    /**
     * Passes the reference metadata through to FunctionReferenceImpl unchanged.
     */
    public SearchFragmentBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // getClass throws NullPointerException on a null view before any lookup runs.
        view.getClass();
        // i holds the id of the view looked up last, reported if it is missing
        int i = R.id.actions_frame;
        // findViewById searches the view and its descendants, and returns null when no view has
        // the id.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.actions_frame);
        if (constraintLayout != null) {
            // Assigning i ahead of each lookup is what makes the final message name the failed id;
            // assigning it after the lookup would report the previous view instead.
            i = R.id.categoriesRecyclerView;
            RecyclerViewWithBottomInset recyclerViewWithBottomInset = (RecyclerViewWithBottomInset) view.findViewById(R.id.categoriesRecyclerView);
            if (recyclerViewWithBottomInset != null) {
                // The root itself is cast, so a layout whose root is not a ConstraintLayout fails
                // here with ClassCastException rather than with the missing-view message.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                i = R.id.divider;
                // The divider is kept as a plain View, so any view type is accepted for that id.
                View view3 = view.findViewById(R.id.divider);
                if (view3 != null) {
                    i = R.id.eraseButton;
                    ImageView imageView = (ImageView) view.findViewById(R.id.eraseButton);
                    if (imageView != null) {
                        i = R.id.eraseFrame;
                        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.eraseFrame);
                        if (frameLayout != null) {
                            i = R.id.errorTitle;
                            TextView textView = (TextView) view.findViewById(R.id.errorTitle);
                            if (textView != null) {
                                i = R.id.filterButton;
                                ImageView imageView2 = (ImageView) view.findViewById(R.id.filterButton);
                                if (imageView2 != null) {
                                    i = R.id.filterFrame;
                                    FrameLayout frameLayout2 = (FrameLayout) view.findViewById(R.id.filterFrame);
                                    if (frameLayout2 != null) {
                                        i = R.id.fullscreenError;
                                        FrameLayout frameLayout3 = (FrameLayout) view.findViewById(R.id.fullscreenError);
                                        if (frameLayout3 != null) {
                                            i = R.id.initialHint;
                                            TextView textView2 = (TextView) view.findViewById(R.id.initialHint);
                                            if (textView2 != null) {
                                                i = R.id.noInternetIcon;
                                                ImageView imageView3 = (ImageView) view.findViewById(R.id.noInternetIcon);
                                                if (imageView3 != null) {
                                                    i = R.id.preloader;
                                                    // A found view of the wrong class for its id throws
                                                    // ClassCastException at its cast, before the null
                                                    // check runs.
                                                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.preloader);
                                                    if (shimmerFrameLayout != null) {
                                                        i = R.id.searchEditText;
                                                        EditText editText = (EditText) view.findViewById(R.id.searchEditText);
                                                        if (editText != null) {
                                                            i = R.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                                                            if (toolbar != null) {
                                                                i = R.id.voiceSearchButton;
                                                                ImageView imageView4 = (ImageView) view.findViewById(R.id.voiceSearchButton);
                                                                if (imageView4 != null) {
                                                                    i = R.id.voiceSearchFrame;
                                                                    FrameLayout frameLayout4 = (FrameLayout) view.findViewById(R.id.voiceSearchFrame);
                                                                    if (frameLayout4 != null) {
                                                                        // Reached only when every lookup returned a view.
                                                                        return new FmtSearchBinding(recyclerViewWithBottomInset, rootLayout, view3, frameLayout, textView, frameLayout2, frameLayout3, textView2, imageView3, shimmerFrameLayout, editText, toolbar, frameLayout4);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reachable after a null lookup. getResourceName returns a package:type/name string,
        // so a missing preloader, for example, gives a message ending in id/preloader.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
