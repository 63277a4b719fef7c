/*
 * Supplies either the year-picker fragment's argument Bundle or the fragment itself, chosen by a
 * fixed kind. It serves callers that take a no-argument Kotlin function.
 */
package valvovia;

import android.os.Bundle;

import com.zenrorio.phoenix.ui.screen.filters.year.FiltersYearPickerFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentsSupplier implements Function0 {
    public final int kind;
    public final FiltersYearPickerFragment fragment;

    public FragmentArgumentsSupplier(FiltersYearPickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns the arguments and every other kind returns the fragment, so only kind 0
        // can throw.
        switch(kind) {
            case 0: {
                Bundle arguments = this.fragment.getArguments();
                // Null arguments throw IllegalStateException, with the fragment named
                // in the message.
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
                }
                return arguments;
            }
            default: {
                return this.fragment;
            }
        }
    }
}
