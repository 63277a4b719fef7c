/*
 * Returns the row measure policy for an arrangement and alignment pair inside a composition. The
 * default pair always gets the one shared policy and remembers nothing. Any other pair is
 * remembered in a composer slot and rebuilt only when the composer reports that an argument
 * changed.
 */
package valvovia

@JvmField
val DEFAULT_ROW_MEASURE_POLICY: RowMeasurePolicy =
    RowMeasurePolicy(HorizontalArrangements.DEFAULT, VerticalAlignments.DEFAULT)

fun rowMeasurePolicy(
    horizontalArrangement: HorizontalArrangement,
    verticalAlignment: VerticalAlignment,
    composer: Composer,
    changed: Int
): RowMeasurePolicy {
    // The default pair skips the remembered slot, so no allocation is made.
    if (horizontalArrangement == HorizontalArrangements.DEFAULT &&
        verticalAlignment == VerticalAlignments.DEFAULT
    ) {
        composer.startGroup(-1073830487)
        composer.endGroup(false)
        return DEFAULT_ROW_MEASURE_POLICY
    }
    composer.startGroup(-1073779616)
    // the policy is re-created when either argument may have changed
    val invalid =
        (((changed and 0xe) xor 6) > 4 && composer.changed(horizontalArrangement) || (changed and 6) == 4) or
            (((changed and 0x70) xor 0x30) > 32 && composer.changed(verticalAlignment) || (changed and 0x30) == 32)
    var value = composer.rememberedValue()
    // EMPTY marks a slot that has not been filled yet, as in the first composition.
    if (invalid || value === ComposerConstants.EMPTY) {
        value = RowMeasurePolicy(horizontalArrangement, verticalAlignment)
        composer.updateRememberedValue(value)
    }
    val policy = value as RowMeasurePolicy
    composer.endGroup(false)
    return policy
}
