/*
 * Keeps a layout item attached as a child node and mirrors its configuration into a
 * LayoutRenderer. applyConfig stores the configuration, decides whether the shown item must be
 * swapped, and pushes everything to the renderer; the lifecycle hooks either call it or repeat the
 * same steps. The shown item is rtlItem when reversed is set and ltrItem otherwise. pendingItem
 * records the node this holder attached, so that node can be detached before a swap. The renderer
 * is created once, on first attach, and is only updated after that.
 */
package valvovia

class LayoutItemHolder : CompoundNode(), LocalValueReader, Listener2 {
   @JvmField var animator: Animator2? = null
   @JvmField var boundItem: PlaybackSessionKey? = null
   @JvmField var isRtl: Boolean = false
   @JvmField var ltrItem: LayoutItem? = null
   @JvmField var mirrored: Boolean = false
   @JvmField var orientation: OrientationType? = null
   @JvmField var padding: PaddingType? = null
   @JvmField var palette: PaletteType? = null
   @JvmField var pendingItem: PendingItem? = null
   @JvmField var renderer: LayoutRenderer? = null
   @JvmField var reversed: Boolean = false
   @JvmField var rtlItem: LayoutItem? = null
   @JvmField var scaleMode: ScaleModeType? = null

   override fun onLayoutChange() {
      // isRtl caches isRtlLayout(), and applyConfig runs only when that result flips. Because
      // applyConfig gets the current values back, it re-reads the flag and updates the renderer
      // without swapping items.
      val rtl: Boolean = this.isRtlLayout()
      if (this.isRtl != rtl) {
         this.isRtl = rtl
         val scaleMode = this.scaleMode
         val orientation = this.orientation
         val reversed: Boolean = this.reversed
         // applyConfig takes the ltr item, whatever the direction.
         val item: LayoutItem? = this.ltrItem

         val mirrored: Boolean = this.mirrored
         val animator = this.animator
         val padding = this.padding
         this.applyConfig(item, this.palette, animator, padding, orientation, scaleMode, reversed, mirrored)
      }
   }

   override fun onUpdate() {
      // A change in the SessionKeyLocal value drops rtlItem and the attached pending node, then
      // reattaches, so the shown item is chosen again for the new key.
      val boundItem = LocalValues.read(this, SessionKeyLocal.key) as PlaybackSessionKey?
      if (boundItem != this.boundItem) {
         this.boundItem = boundItem
         this.rtlItem = null
         val pending: PendingItem? = this.pendingItem
         if (pending != null) {
            this.detachItem(pending)
         }

         this.pendingItem = null
         this.attachCurrentItem()
         val renderer: LayoutRenderer? = this.renderer
         if (renderer != null) {
            val scaleMode = this.scaleMode
            val orientation = this.orientation
            val item: LayoutItem?
            if (this.reversed) {
               item = this.rtlItem
            } else {
               item = this.ltrItem
            }

            val mirrored: Boolean = this.mirrored
            val isRtl: Boolean = this.isRtl
            val animator = this.animator
            val padding = this.padding
            val palette = this.palette
            renderer.update(item, palette, animator, padding, orientation, scaleMode, mirrored, isRtl)
         }
      }
   }

   override fun isAutoInvalidating(): Boolean {
      return false
   }

   override fun onAttached() {
      // The flag is computed before the renderer is built, so the renderer starts with the current
      // direction.
      this.isRtl = this.isRtlLayout()
      this.attachCurrentItem()
      // The renderer survives detach, so a later attach reuses it instead of attaching a second
      // one.
      if (this.renderer == null) {
         val scaleMode = this.scaleMode
         val item: LayoutItem?
         if (this.reversed) {
            item = this.rtlItem
         } else {
            item = this.ltrItem
         }

         val animator = this.animator
         val orientation = this.orientation
         val mirrored: Boolean = this.mirrored
         val isRtl: Boolean = this.isRtl
         val padding = this.padding
         val palette = this.palette
         val renderer = LayoutRenderer(item, palette, animator, padding, orientation, scaleMode, mirrored, isRtl)
         this.attachItem(renderer)
         this.renderer = renderer
      }
   }

   override fun onDetached() {
      // pendingItem is detached but not cleared, so attachCurrentItem reattaches that same node on
      // the next attach.
      val pending: PendingItem? = this.pendingItem
      if (pending != null) {
         this.detachItem(pending)
      }
   }

   fun applyConfig(
      item: LayoutItem?,
      palette: PaletteType?,
      animator: Animator2?,
      padding: PaddingType?,
      orientation: OrientationType?,
      scaleMode: ScaleModeType?,
      reversed: Boolean,
      mirrored: Boolean
   ) {
      this.scaleMode = scaleMode
      this.orientation = orientation
      var itemChanged: Boolean = true
      val reversedChanged: Boolean
      if (this.reversed != reversed) {
         this.reversed = reversed
         reversedChanged = true
      } else {
         reversedChanged = false
      }

      if (this.ltrItem != item) {
         this.ltrItem = item
      } else {
         itemChanged = false
      }

      // Items are swapped when reversed flips, or when the ltr item changed while it is the one
      // shown. A new ltr item while reversed is true leaves the shown rtl item in place.
      if (reversedChanged || itemChanged && !reversed) {
         val pending: PendingItem? = this.pendingItem
         if (pending != null) {
            this.detachItem(pending)
         }

         this.pendingItem = null
         this.attachCurrentItem()
      }

      this.mirrored = mirrored
      this.animator = animator
      this.padding = padding
      this.palette = palette
      // This is recomputed after orientation is stored above, because isRtlLayout reads the new
      // orientation.
      this.isRtl = this.isRtlLayout()
      val isRtl: Boolean = this.isRtl
      val renderer: LayoutRenderer? = this.renderer
      if (renderer != null) {
         val currentItem: LayoutItem?
         if (this.reversed) {
            currentItem = this.rtlItem
         } else {
            currentItem = this.ltrItem
         }

         renderer.update(currentItem, palette, animator, padding, orientation, scaleMode, mirrored, isRtl)
      }
   }

   fun attachCurrentItem() {
      val pending: PendingItem? = this.pendingItem
      if (pending == null) {
         // When reversed is set, withSafeCollector runs with an AttachCallback before rtlItem is
         // read.
         if (this.reversed) {
            ResultUtils.withSafeCollector(this, AttachCallback(this, 10))
         }

         val item: LayoutItem?
         if (this.reversed) {
            item = this.rtlItem
         } else {
            item = this.ltrItem
         }

         if (item != null) {
            val node: NodeBase = item.delegateNode
            // An item whose node is already attached is left alone and pendingItem stays null, so
            // this holder will not detach it later.
            if (!node.innerNode.isAttached) {
               this.attachItem(node)
               this.pendingItem = node
               return
            }
         }
      } else if (!(pending as NodeBase).innerNode.isAttached) {
         this.attachItem(pending)
      }
   }

   fun isRtlLayout(): Boolean {
      val ltr: DensityScope = DensityScope.Ltr
      val direction: DensityScope
      if (this.isAttached) {
         direction = ListUtils.requireOwner(this).direction
      } else {
         direction = ltr
      }

      val orientation = this.orientation
      // The result is true unless the holder is attached under Rtl with an orientation other than
      // Vertical. A detached holder reads Ltr and gets true, attached Rtl with Vertical gets true,
      // and attached Rtl with any other orientation gets false.
      return direction != DensityScope.Rtl || orientation == OrientationType.Vertical
   }
}
