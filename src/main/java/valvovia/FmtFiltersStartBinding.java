/*
 * Binds the filters start screen's views from its inflated LinearLayout root: the back button, the
 * clear text, the three-state content-type switch, the option list and the results button. Unlike
 * the bare findViewById bindings, bind checks each child in turn and builds an instance only when
 * all five are found, so no field of an instance is null.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.views.swithces.ThreeStateSwitch;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_filters_start.xml, as the generator writes it. */
public final class FmtFiltersStartBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView clear;
    public final ThreeStateSwitch contentTypeFilter;
    public final RecyclerView optionList;
    public final Button resultsButton;

    private FmtFiltersStartBinding(LinearLayout rootView, ImageView backButton, TextView clear,
                                   ThreeStateSwitch contentTypeFilter, RecyclerView optionList, Button resultsButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.clear = clear;
        this.contentTypeFilter = contentTypeFilter;
        this.optionList = optionList;
        this.resultsButton = resultsButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtFiltersStartBinding bind(View rootView) {
        // id always holds the id being searched for, so when a lookup fails the exception below
        // can name the missing view. For example, if backButton and clear are found but
        // contentTypeFilter is not, id is R.id.contentTypeFilter when the chain stops.
        int id = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.clear;
            TextView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear != null) {
                id = R.id.contentTypeFilter;
                ThreeStateSwitch contentTypeFilter = ViewBindings.findChildViewById(rootView, id);
                if (contentTypeFilter != null) {
                    id = R.id.optionList;
                    RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
                    if (optionList != null) {
                        id = R.id.resultsButton;
                        Button resultsButton = ViewBindings.findChildViewById(rootView, id);
                        if (resultsButton != null) {
                            return new FmtFiltersStartBinding((LinearLayout) rootView, backButton, clear, contentTypeFilter, optionList, resultsButton);
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups returned null; getResourceName turns the
        // last id tried into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
