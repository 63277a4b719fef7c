package valvovia

/** Written: PaymentViewModel's bank-info provider: the bank's settings (texts ott.payment.bank.*) and its currency. */
class AccountRefresher(texts: MessageTemplates? = null) {
    val settings = BankSettings(texts)
    val priceFormat = PriceFormat("₽")
}
