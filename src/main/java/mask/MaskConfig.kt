package mask

import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot

/** The masks' sizes: before the first character one open slot (it picks the mask), a phone's ten digits after its prefix. */
object MaskConfig {
    const val ID_MAX_LENGTH = 14

    fun defaultSlots(): Array<Slot> = PredefinedSlots.SINGLE_SLOT

    fun phoneLength(): Int = 10
}
