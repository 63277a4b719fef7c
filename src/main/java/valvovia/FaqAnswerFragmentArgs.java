/*
 * Navigation argument holder carrying one required FaqBlock under the key "question". fromBundle
 * reads and validates that value, and equality, hashing and text output all delegate to it.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.core.model.api.esb.FaqBlock;

import androidx.navigation.NavArgs;

import java.io.Serializable;

public final class FaqAnswerFragmentArgs implements NavArgs {
    public final FaqBlock question;

    public FaqAnswerFragmentArgs(FaqBlock question) {
        this.question = question;
    }

    public static final FaqAnswerFragmentArgs fromBundle(Bundle bundle) {
        String key = "question";
        // A missing key throws.
        bundle.setClassLoader(FaqAnswerFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey(key)) {
            throw new UnsupportedOperationException("Required argument \"question\" is missing and does not have an android:defaultValue");
        }

        FaqBlock arg0;
        Class answerClass = FaqBlock.class;
        // The type check runs before the value is read, so a FaqBlock that is neither Parcelable
        // nor Serializable fails even when the key is present.
        if (!Parcelable.class.isAssignableFrom(answerClass) && !Serializable.class.isAssignableFrom(answerClass)) {
            throw new UnsupportedOperationException(FaqBlock.class.getName()+" must implement Parcelable or Serializable or must be an Enum.");
        }
        arg0 = (FaqBlock) bundle.get(key);

        // A key that is present but mapped to null is rejected, so every instance built here has a
        // non-null question.
        if (arg0 != null) return new FaqAnswerFragmentArgs(arg0);
        throw new UnsupportedOperationException("Argument \"question\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final boolean equals(Object o) {
        // Identical references are equal; otherwise another instance matches when its question is
        // equal.
        if (this != o) {
            if(o instanceof FaqAnswerFragmentArgs) {
                FaqAnswerFragmentArgs a = (FaqAnswerFragmentArgs)o;
                if (question.equals(a.question))
                    return true;
            }
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return question.hashCode();
    }

    @Override
    public final String toString() {
        return "FaqAnswerFragmentArgs(question=" + question + ')';
    }
}
