package valvovia

/** The base the statistics' screen parameters ([ScreenShown]) stand on. */
abstract class BaseError

/** Where a purchase was started from, as the statistics report it. */
@JvmInline
value class PurchaseSource(val value: String)
