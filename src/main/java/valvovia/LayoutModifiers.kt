/*
 * Builds layout modifiers for a host context. Wrap-content modifiers for each axis, in a primary
 * and a secondary alignment, plus fill modifiers, are created once and cached. Every helper
 * combines the given context with one new size or min-size modifier and returns the result,
 * leaving the merging to combine. NaN marks a size bound that was not given.
 */
package valvovia

object LayoutModifiers {
    /**
     * Private aliases used only to build the cached instances below.
     */
    private val horizontal = FillAxis.Horizontal
    private val vertical = FillAxis.Vertical
    private val both = FillAxis.Both

    /**
     * The number passed to AlignmentCallback is 15 for both axes, 13 for horizontal and 14 for
     * vertical; each apply method's fallback branch repeats the same number for its axis.
     */
    val bothFillSize = WrapContentModifier(both, AlignmentCallback(Alignments.bothPrimary, 15), Alignments.bothPrimary)
    val bothLayout = FillModifier(both)
    val bothWrapSize = WrapContentModifier(both, AlignmentCallback(Alignments.bothSecondary, 15), Alignments.bothSecondary)

    val horizontalFillSize = WrapContentModifier(horizontal, AlignmentCallback(Alignments.horizontalPrimary, 13), Alignments.horizontalPrimary)
    val horizontalLayout = FillModifier(horizontal)
    val horizontalWrapSize = WrapContentModifier(horizontal, AlignmentCallback(Alignments.horizontalSecondary, 13), Alignments.horizontalSecondary)

    val verticalFillSize = WrapContentModifier(vertical, AlignmentCallback(Alignments.verticalPrimary, 14), Alignments.verticalPrimary)
    val verticalLayout = FillModifier(vertical)
    val verticalWrapSize = WrapContentModifier(vertical, AlignmentCallback(Alignments.verticalSecondary, 14), Alignments.verticalSecondary)

    /**
     * Unlike the other padding helpers, this one adds a MinSizeModifier instead of a
     * SizeInModifier.
     */
    fun paddingHv(modifier: HostContext, h: Float, v: Float): HostContext =
        modifier.combine(MinSizeModifier(h, v))

    /**
     * Min and max height get the same value, pinning the height to padding.
     */
    fun paddingVertical(modifier: HostContext, padding: Float): HostContext =
        modifier.combine(SizeInModifier(minHeight = padding, maxHeight = padding))

    fun sizeWithDefaults(modifier: HostContext, minHeight: Float = Float.NaN, maxHeight: Float = Float.NaN): HostContext =
        modifier.combine(SizeInModifier(minHeight = minHeight, maxHeight = maxHeight))

    /**
     * Passes false as the last flag, while paddingAll, paddingXy and paddingLtrb pass true.
     */
    fun paddingWithDefaults(modifier: HostContext, minHeight: Float, minWidth: Float = Float.NaN, maxHeight: Float = Float.NaN, maxWidth: Float = Float.NaN): HostContext =
        modifier.combine(SizeInModifier(minHeight, minWidth, maxHeight, maxWidth, false))

    fun paddingAll(modifier: HostContext, padding: Float): HostContext =
        modifier.combine(SizeInModifier(padding, padding, padding, padding, true))

    /**
     * For example, paddingXy(m, 8f, 4f) builds SizeInModifier(8f, 4f, 8f, 4f, true): h fills the
     * first and third positions, v the second and fourth.
     */
    fun paddingXy(modifier: HostContext, h: Float, v: Float): HostContext =
        modifier.combine(SizeInModifier(h, v, h, v, true))

    fun paddingLtrb(modifier: HostContext, l: Float, t: Float, r: Float, b: Float): HostContext =
        modifier.combine(SizeInModifier(l, t, r, b, true))

    /**
     * Takes no context, so the bare modifier is returned and the caller must combine it.
     */
    fun paddingStartAll(padding: Float): HostContext =
        SizeInModifier(minWidth = padding, maxWidth = padding)

    // A set bit in defaultMask replaces the fixed size with NaN.
    fun sizeDefault(modifier: HostContext, defaultMask: Int): HostContext {
        // Mask 0 gives 328 and 606, mask 1 gives NaN and 606, mask 2 gives 328 and NaN, and mask 3
        // gives NaN for both; bits above the lowest two are ignored.
        val minWidth = if ((defaultMask and 1) != 0) Float.NaN else 328.0f
        val maxWidth = if ((defaultMask and 2) == 0) 606.0f else Float.NaN
        return modifier.combine(SizeInModifier(minWidth = minWidth, maxWidth = maxWidth))
    }

    /**
     * The alignment is set to verticalPrimary, so the first branch matches and the cached
     * verticalFillSize is returned without allocating.
     */
    fun applyVerticalDimension(modifier: HostContext): HostContext {
        val alignment = Alignments.verticalPrimary
        return modifier.combine(
            if (alignment == Alignments.verticalPrimary) {
                verticalFillSize
            } else if (alignment == Alignments.verticalSecondary) {
                verticalWrapSize
            } else {
                WrapContentModifier(FillAxis.Vertical, AlignmentCallback(alignment, 14), alignment)
            }
        )
    }

    /**
     * The condition compares alignment with itself, so the cached bothFillSize is returned.
     */
    fun applyBothDimension(modifier: HostContext, dimension: Int): HostContext {
        val alignment = Alignments.bothPrimary
        return modifier.combine(
            if (alignment == alignment) {
                bothFillSize
            } else if (alignment == Alignments.bothSecondary) {
                bothWrapSize
            } else {
                WrapContentModifier(FillAxis.Both, AlignmentCallback(alignment, 15), alignment)
            }
        )
    }

    /**
     * The alignment is set to horizontalPrimary, so the cached horizontalFillSize is returned.
     */
    fun applyHorizontalDimension(modifier: HostContext): HostContext {
        val alignment = Alignments.horizontalPrimary
        return modifier.combine(
            if (alignment == Alignments.horizontalPrimary) {
                horizontalFillSize
            } else if (alignment == Alignments.horizontalSecondary) {
                horizontalWrapSize
            } else {
                WrapContentModifier(FillAxis.Horizontal, AlignmentCallback(alignment, 13), alignment)
            }
        )
    }
}
