package events

/** The purchase statistics' screens. */
enum class ScreenName { SELECT_PAYMENT_SCREEN }

/** A purchase statistics event's parameters: where the action was taken. */
object PurchaseEvent {
    object Params {
        enum class Source { PURCHASE_METHOD_SCREEN }
    }
}
