package valvovia

/** Written: PaymentViewModel's bank-info provider; the view model calls no member of it. */
class AccountRefresher
