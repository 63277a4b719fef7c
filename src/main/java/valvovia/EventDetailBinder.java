/*
 * Binds an inflated event-detail dialog layout to its binding object by looking up seven required
 * child views by ID. The lookups run in a fixed order and stop at the first missing view. The ID
 * being looked up is tracked in i2, so the failure message names that view's resource. The last
 * view found is bound as a nested episode view, and the root view is cast to a LinearLayout.
 */
package valvovia;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EventDetailBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * A single shared instance acts as a function reference to the binding's bind method,
     * described by its name and JVM signature.
     */
    public static final EventDetailBinder INSTANCE = new EventDetailBinder(1, EventDetailBinding.class, "bind",
            "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/DlgEventDetailBinding;", 0);

    public EventDetailBinder(int i, Class c, String s, String s1, int i1) {
        super(i, c, s, s1, i1);
    }

    @Override
    public final Object invoke(Object o) {
        View p0 = (View) o;
        // i2 is updated before each lookup, so on failure it still holds the ID that was not
        // found.
        int i2 = R.id.boDescription;
        TextView textView = ViewBindings.findChildViewById(p0, R.id.boDescription);
        if (textView != null) {
            i2 = R.id.button;
            FrameLayout frameLayout = ViewBindings.findChildViewById(p0, R.id.button);
            if (frameLayout != null) {
                i2 = R.id.buttonText;
                TextView textView2 = ViewBindings.findChildViewById(p0, R.id.buttonText);
                if (textView2 != null) {
                    i2 = R.id.epgDescriptionEditText;
                    EditText editText = ViewBindings.findChildViewById(p0, R.id.epgDescriptionEditText);
                    if (editText != null) {
                        i2 = R.id.epgTitleTextView;
                        TextView textView3 = ViewBindings.findChildViewById(p0, R.id.epgTitleTextView);
                        if (textView3 != null) {
                            i2 = R.id.eventPosterImageView;
                            ImageView imageView = ViewBindings.findChildViewById(p0, R.id.eventPosterImageView);
                            if (imageView != null) {
                                i2 = R.id.extraInfoLayout;
                                View findView = ViewBindings.findChildViewById(p0, R.id.extraInfoLayout);
                                if (findView != null) {
                                    // The cast throws ClassCastException if the root view is not a
                                    // LinearLayout.
                                    return new EventDetailBinding(textView, frameLayout, textView2, editText, textView3, imageView, EpisodeViewBinding.bind(findView), (LinearLayout) p0);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returns null. For example, a missing buttonText view
        // produces a message naming that resource.
        String resourceName = p0.getResources().getResourceName(i2);
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(resourceName));
        return null;
    }
}
