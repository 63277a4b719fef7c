/*
 * Describes one navigation action, R.id.toMultipleChoice, that carries a single filter under the
 * bundle key "multipleChoice". Equality, hashing and the string form all depend only on that
 * filter.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem;
import com.zenrorio.tricoloronline.mobile.R;

import java.io.Serializable;

public final class ToMultipleChoiceDirections implements NavDirectionsApi {

    public final FiltersParameterItem.MultipleChoiceFilter multipleChoice;

    public ToMultipleChoiceDirections(FiltersParameterItem.MultipleChoiceFilter multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on every call.
        Bundle bundle = new Bundle();
        FiltersParameterItem.MultipleChoiceFilter filtersParameterItem$MultipleChoiceFilter = this.multipleChoice;
        // The checks test the declared class, not the instance, so every call takes the same
        // branch: Parcelable first, then Serializable, else UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(FiltersParameterItem.MultipleChoiceFilter.class)) {
            bundle.putParcelable("multipleChoice", filtersParameterItem$MultipleChoiceFilter);
            return bundle;
        }
        if (Serializable.class.isAssignableFrom(FiltersParameterItem.MultipleChoiceFilter.class)) {
            bundle.putSerializable("multipleChoice", (Serializable) (Object) filtersParameterItem$MultipleChoiceFilter);
            return bundle;
        }
        throw new UnsupportedOperationException(FiltersParameterItem.MultipleChoiceFilter.class.getName()
                .concat(" must implement Parcelable or Serializable or must be an Enum."));
    }

    @Override
    public final int getActionId() {
        return R.id.toMultipleChoice;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ToMultipleChoiceDirections) {
            // equals and hashCode dereference the filter directly, so both throw
            // NullPointerException if it was constructed with null.
            if (this.multipleChoice.equals(((ToMultipleChoiceDirections) obj).multipleChoice)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.multipleChoice.hashCode();
    }

    @Override
    public final String toString() {
        return "ToMultipleChoice(multipleChoice=" + this.multipleChoice + ")";
    }
}
