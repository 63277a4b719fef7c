package mask

import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot

/** What a sign-in identifier is: a phone number (+7 (___) ___-__-__) or an ID of up to 14 digits. */
enum class MaskType {
    PHONE,
    ID;

    fun slots(): Array<Slot> = when (this) {
        PHONE -> PredefinedSlots.RUS_PHONE_NUMBER
        ID -> Array(MaskConfig.ID_MAX_LENGTH) { PredefinedSlots.digit() }
    }
}
