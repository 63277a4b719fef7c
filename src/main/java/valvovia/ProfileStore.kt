package valvovia

/** Written: PaymentViewModel's router; the view model calls no member of it. */
class ProfileStore
