/*
 * Carries the single required navigation argument for the year picker screen and rebuilds it from
 * a Bundle. fromBundle checks, in order, that the key is present, that the argument type can be
 * stored in a Bundle, and that the stored value is non-null, throwing
 * UnsupportedOperationException at the first check that fails. Equality, hashing and the string
 * form all delegate to the wrapped arguments object.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.zenrorio.phoenix.ui.screen.filters.year.FiltersYearPickerArguments;

import java.io.Serializable;

public final class FiltersYearPickerFragmentArgs implements NavArgs {
   public final FiltersYearPickerArguments yearPickerArgs;

   static {
      // Touches CREATOR so the arguments class is initialised together with this one.
      Parcelable.Creator<FiltersYearPickerArguments> creator = FiltersYearPickerArguments.CREATOR;
   }

   public FiltersYearPickerFragmentArgs(FiltersYearPickerArguments yearPickerArgs) {
      this.yearPickerArgs = yearPickerArgs;
   }

   public static final FiltersYearPickerFragmentArgs fromBundle(Bundle bundle) {
      // The loader is set before the read so that the parcelled arguments class can be found when
      // the Bundle unmarshals its contents.
      bundle.setClassLoader(FiltersYearPickerFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("yearPickerArgs")) {
         // This check is on the class itself, not on the stored value, so it gives the same answer
         // on every call.
         if (Parcelable.class.isAssignableFrom(FiltersYearPickerArguments.class) || Serializable.class.isAssignableFrom(FiltersYearPickerArguments.class)) {
            FiltersYearPickerArguments arguments = (FiltersYearPickerArguments)bundle.get("yearPickerArgs");
            // A key that is present but maps to null is rejected, so fromBundle only builds
            // instances that hold a non-null value.
            if (arguments != null) {
               return new FiltersYearPickerFragmentArgs(arguments);
            }

            throw new UnsupportedOperationException("Argument \"yearPickerArgs\" is marked as non-null but was passed a null value.");
         } else {
            throw new UnsupportedOperationException(FiltersYearPickerArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }
      } else {
         throw new UnsupportedOperationException("Required argument \"yearPickerArgs\" is missing and does not have an android:defaultValue");
      }
   }

   @Override
   public final boolean equals(Object other) {
      // The identity case returns true at once; otherwise, two instances are equal only when their
      // wrapped arguments are equal.
      if (this != other) {
         if (other instanceof FiltersYearPickerFragmentArgs) {
            FiltersYearPickerFragmentArgs args = (FiltersYearPickerFragmentArgs)other;
            if (this.yearPickerArgs.equals(args.yearPickerArgs)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Matches equals by hashing only the wrapped arguments.
      return this.yearPickerArgs.hashCode();
   }

   @Override
   public final String toString() {
      return "FiltersYearPickerFragmentArgs(yearPickerArgs=" + this.yearPickerArgs + ')';
   }
}
