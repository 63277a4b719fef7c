/*
 * Maps each PaymentMethodType ordinal to a switch index, BankCard to 1 and Sbp to 2, others
 * staying 0; a NoSuchFieldError for a missing constant is swallowed, leaving its slot 0.
 */
package valvovia;

import com.zenrorio.network.payment.PaymentMethodType;

public abstract class PaymentMethodTypeMap {
    public static final int[] $SwitchMap$com$zenrorio$payment$PaymentMethodType;

    static {
        int[] iArr = new int[PaymentMethodType.values().length];
        try {
            iArr[PaymentMethodType.BankCard.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PaymentMethodType.Sbp.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$zenrorio$payment$PaymentMethodType = iArr;
    }
}
