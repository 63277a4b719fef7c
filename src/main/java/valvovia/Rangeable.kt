package valvovia

/**
 * What the replenish screen's amount check found: [AmountRangeRule] (within the bank's bounds) or
 * [AmountRange] (outside them; it holds both bounds to show).
 */
interface Rangeable

/** The amount lies within the bank's bounds. */
object AmountRangeRule : Rangeable
