/*
 * Function0 over an AddPaymentMethodFragment: kind 0 returns the fragment's Bundle field g, or
 * throws when it is null, and any other kind returns the fragment itself.
 */
package valvovia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.screen.profile.payment.addmethod.AddPaymentMethodFragment;

import kotlin.jvm.functions.Function0;

public final class PaymentFragmentSupplier implements Function0 {
    public final int kind;
    public final AddPaymentMethodFragment fragment;

    public PaymentFragmentSupplier(AddPaymentMethodFragment addPaymentMethodFragment, int kind) {
        this.kind = kind;
        this.fragment = addPaymentMethodFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                Bundle bundle = fragment.g;
                if (bundle == null) {
                    // When the bundle is null, IllegalStateException names the fragment.
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return bundle;
            // Every kind other than 0, negative values included, lands here.
            default:
                return fragment;
        }
    }
}
