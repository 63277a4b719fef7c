/*
 * Makes sure a message-template store holds every bank-payment key before the caller goes on. If
 * any key in the fixed set is missing from the store's values map, the store is asked to refresh.
 * The coroutine continuation is passed through, so a refresh that suspends also suspends this
 * call.
 */
package valvovia;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.Collection;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class BankKeysChecker {

  /**
   * The set is never empty, so an empty store always fails the containsAll check and triggers a
   * refresh.
   */
  public static final Set BANK_KEYS =
      ArraysKt.toSet(
          new String[] {
            "ott.payment.bank.notavailpaytext",
            "ott.mobile.payment.bank.code",
            "ott.payment.bank.minamount",
            "ott.payment.bank.maxamount",
            "ott.payment.binding.create",
            "ott.payment.binding.finishcreate",
            "ott.payment.binding.finishcreatesbp",
            "ott.payment.renewalinfo",
            "ott.payment.bank.description",
            "ott.payment.bank.alerttext",
            "ott.payment.binding.offertext"
          });
  public final MessageTemplates store;

  public BankKeysChecker(MessageTemplates store) {
    this.store = store;
  }

  /** Loads the values again unless all bank keys are already present. */
  public final Object awaitAvailability(CoroutineLambda $completion) {
    MessageTemplates store = this.store;
    boolean containsAll = store.values.keySet().containsAll((Collection) BANK_KEYS);
    if (!containsAll) {
      Object result = store.refresh($completion);
      // The suspension marker must be returned unchanged so the caller resumes later. Any other
      // refresh result is dropped and Unit is returned.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    }
    return Unit.INSTANCE;
  }
}
