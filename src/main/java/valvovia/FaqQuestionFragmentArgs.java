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

    public FaqQuestionFragmentArgs(FaqCategory faqCategory) {
        this.category = faqCategory;
    }

    public static final FaqQuestionFragmentArgs fromBundle(Bundle bundle) {
        // The bundle key is "listQuestions" even though the field is category; toString uses the
        // same key.
        bundle.setClassLoader(FaqQuestionFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("listQuestions")) {
            ArgsErrors.illegalArgument("Required argument \"listQuestions\" is missing and does not have an android:defaultValue");
            return null;
        } else if (!Parcelable.class.isAssignableFrom(FaqCategory.class) && !Serializable.class.isAssignableFrom(FaqCategory.class)) {
            ArgsErrors.reportIllegalArgument(FaqCategory.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            return null;
        } else {
            // Every failure path calls a report method and then returns null, including a null
            // stored under the key.
            FaqCategory faqCategory = (FaqCategory) bundle.get("listQuestions");
            if (faqCategory != null) {
                return new FaqQuestionFragmentArgs(faqCategory);
            }
            ArgsErrors.illegalArgument("Argument \"listQuestions\" is marked as non-null but was passed a null value.");
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode need a non-null category; fromBundle ensures that, the constructor
        // does not.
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
