/*
 * Lazy supplier for the parent install-PIN fragment. Depending on kind, it returns the fragment's
 * arguments Bundle or the fragment itself.
 */
package valvovia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallPinFragment;

import kotlin.jvm.functions.Function0;

public final class ParentPinArgsProvider implements Function0 {
    public final int kind;
    public final ParentInstallPinFragment fragment;

    public ParentPinArgsProvider(ParentInstallPinFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Fragment target = this.fragment;
        switch (kind) {
            case 0:
                {
                    Bundle arguments = target.getArguments();
                    // Kind 0 requires arguments: a fragment without them throws
                    // IllegalStateException naming the fragment, instead of returning null.
                    if (arguments == null) {
                        throw new IllegalStateException("Fragment " + target + " has null arguments");
                    }
                    return arguments;
                }
            // Every kind other than 0 returns the fragment.
            default:
                return target;
        }
    }
}
