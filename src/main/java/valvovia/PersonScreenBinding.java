/*
 * Binds the person card header layout. bind finds the card view and the grid container under the
 * given root and keeps them, with the root, in final fields; otherwise it throws, naming the
 * missing id.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.ui.screen.person.PersonCardView;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of person_screen.xml (the person page's header: its card), as the generator writes it. */
public final class PersonScreenBinding implements ViewBinding {
    /**
     * The root keeps the plain View type, so bind takes any root without a cast.
     */
    public final View rootView;
    public final PersonCardView cardInfo;
    public final LinearLayout gridView;

    private PersonScreenBinding(View rootView, PersonCardView cardInfo, LinearLayout gridView) {
        this.rootView = rootView;
        this.cardInfo = cardInfo;
        this.gridView = gridView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * cardInfo is searched first. If it is absent, the message names cardInfo and gridView is
     * never looked up.
     */
    public static PersonScreenBinding bind(View rootView) {
        int id = R.id.cardInfo;
        PersonCardView cardInfo = ViewBindings.findChildViewById(rootView, id);
        if (cardInfo != null) {
            id = R.id.gridView;
            LinearLayout gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView != null) {
                return new PersonScreenBinding(rootView, cardInfo, gridView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
