/*
 * Navigation arguments holding one FaqCategory, stored in a Bundle under the key "listQuestions"
 * rather than "category". fromBundle checks that the key exists, that the type can be carried in a
 * Bundle and that the value is non-null. equals, hashCode and toString all depend only on the
 * category.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.core.model.api.esb.FaqCategory;

import androidx.navigation.NavArgs;

import java.io.Serializable;

public final class FaqQuestionFragmentArgs implements NavArgs {
    public final FaqCategory category;

    static {
        // Touches the companion so that FaqCategory is initialised together with this class.
        FaqCategory.Companion companion = FaqCategory.Companion;
    }

    /**
     * The constructor does not check for null; fromBundle only ever passes a non-null category.
     */
    public FaqQuestionFragmentArgs(FaqCategory faqCategory) {
        this.category = faqCategory;
    }

    public static final FaqQuestionFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set so the bundle can unpack a stored Parcelable or Serializable
        // value using this class's loader.
        bundle.setClassLoader(FaqQuestionFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("listQuestions")) {
            throw new UnsupportedOperationException("Required argument \"listQuestions\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(FaqCategory.class) && !Serializable.class.isAssignableFrom(FaqCategory.class)) {
            throw new UnsupportedOperationException(FaqCategory.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        } else {
            // Every failure path throws, including a null
            // stored under the key.
            FaqCategory faqCategory = (FaqCategory) bundle.get("listQuestions");
            if (faqCategory != null) {
                return new FaqQuestionFragmentArgs(faqCategory);
            }
            throw new UnsupportedOperationException("Argument \"listQuestions\" is marked as non-null but was passed a null value.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FaqQuestionFragmentArgs) && this.category.equals(((FaqQuestionFragmentArgs) obj).category);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.category.hashCode();
    }

    @Override
    public final String toString() {
        return "FaqQuestionFragmentArgs(listQuestions=" + this.category + ")";
    }
}
