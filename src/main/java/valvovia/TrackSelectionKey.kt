/*
 * A Compose modifier element that carries eight layout settings into a LayoutItemHolder node.
 * create copies them into a fresh node, and update reapplies them to an existing one through
 * applyConfig. equals and hashCode decide when Compose can keep the node as it is, and every field
 * set here takes part in both.
 */
package valvovia

internal class TrackSelectionKey(
  private val ltrItem: LayoutItem?,
  private val palette: PaletteType?,
  private val insets: Animator2?,
  private val padding: PaddingType?,
  private val orientation: OrientationType,
  private val scaleMode: ScaleModeType,
  private val mirrored: Boolean,
  private val reversed: Boolean,
) : ModifierNodeElement<LayoutItemHolder>() {
  override fun create(): LayoutItemHolder {
    val node = LayoutItemHolder()
    node.scaleMode = scaleMode
    node.orientation = orientation
    node.mirrored = mirrored
    node.insets = insets
    node.padding = padding
    node.palette = palette
    node.reversed = reversed
    node.ltrItem = ltrItem
    return node
  }

  override fun update(node: LayoutItemHolder) {
    val currentPadding = padding
    val currentPalette = palette
    node.applyConfig(ltrItem, currentPalette, insets, currentPadding, orientation, scaleMode, reversed, mirrored)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    // Only the exact same class compares equal; a subclass instance with the same fields does not.
    if (other !== null && TrackSelectionKey::class.java == other.javaClass) {
      val key = other as TrackSelectionKey
      return (scaleMode == key.scaleMode && orientation == key.orientation &&
        mirrored == key.mirrored && insets == key.insets &&
        padding == key.padding && palette == key.palette &&
        reversed == key.reversed && ltrItem == key.ltrItem)
    }
    return false
  }

  /**
   * Follows equals field by field, with a null nullable field adding 0, so equal keys always hash
   * alike.
   */
  override fun hashCode(): Int {
    var i = scaleMode.hashCode()
    i = (i * 31 + orientation.hashCode()) * 31
    i = HashUtils.hashCombineBoolean(i, 31, mirrored)
    i = HashUtils.hashCombineBoolean(i, 31, false)
    i = (i + (insets?.hashCode() ?: 0)) * 31
    i = (i + (padding?.hashCode() ?: 0)) * 31
    i = (i + (palette?.hashCode() ?: 0)) * 31
    i = HashUtils.hashCombineBoolean(i, 31, reversed)
    i += ltrItem?.hashCode() ?: 0
    return i
  }
}
