/*
 * Holds the drawing properties of a layer and tracks which ones changed in the mutatedFields bit
 * set. Properties with custom setters OR their own bit only when the new value differs. Properties
 * without setters record nothing when assigned directly. reset() restores all defaults and ends
 * with mutatedFields at 0. Density and font scale are read from the replaceable densityScope.
 */
package valvovia

/**
 * Layer properties; every setter records the changed property as a bit in [mutatedFields].
 */
class GraphicsLayer : DensityScope {
    // Modifiable properties
    var alpha: Float = 1f
        set(value) {
            // Assigning the current value leaves mutatedFields unchanged. For example, 1f to 0.5f
            // sets 0x4, and a second 0.5f adds nothing.
            if (field != value) {
                field = value
                mutatedFields = mutatedFields or 0x4
            }
        }

    /**
     * Plain field with no setter, so a direct assignment records no bit; only reset() ORs 0x80000
     * for it.
     */
    var blendMode: Int = 3

    var colorFilter: ColorFilter? = null

    var renderEffect: RenderEffect = RenderEffectDefaults.DEFAULT
        set(value) {
            if (value != field) {
                field = value
                mutatedFields = mutatedFields or 0x2000
            }
        }

    var clip: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                mutatedFields = mutatedFields or 0x4000
            }
        }

    var compositingStrategy: Int = 0

    var scaleX: Float = 1f
        set(value) {
            if (field != value) {
                field = value
                mutatedFields = mutatedFields or 0x1
            }
        }

    var scaleY: Float = 1f
        set(value) {
            if (field != value) {
                field = value
                mutatedFields = mutatedFields or 0x2
            }
        }

    var translationX: Float = 0f

    var translationY: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                mutatedFields = mutatedFields or 0x10
            }
        }

    var shadowElevation: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                mutatedFields = mutatedFields or 0x20
            }
        }

    var rotationX: Float = 0f

    var rotationY: Float = 0f

    var rotationZ: Float = 0f

    var cameraDistance: Float = 8f

    var transformOrigin: Long = TransformOrigin.Center
        set(value) {
            // Compared with TransformOrigin.areEqual rather than ==, and the bit is ORed before
            // the store; ambientShadowColor and spotShadowColor follow the same pattern with
            // ColorLongs.areEqual.
            if (!TransformOrigin.areEqual(field, value)) {
                mutatedFields = mutatedFields or 0x1000
                field = value
            }
        }

    var ambientShadowColor: Long = ShadowDefaults.color
        set(value) {
            if (!ColorLongs.areEqual(field, value)) {
                mutatedFields = mutatedFields or 0x40
                field = value
            }
        }

    var spotShadowColor: Long = ShadowDefaults.color
        set(value) {
            if (!ColorLongs.areEqual(field, value)) {
                mutatedFields = mutatedFields or 0x80
                field = value
            }
        }

    var colorTransform: ColorTransform = ColorTransform.DEFAULT

    /**
     * reset() assigns this same initial value back.
     */
    var size: Long = 9205357640488583168L

    var outline: Outline? = null

    /**
     * density and fontScale both delegate here, so replacing this scope changes both at once.
     */
    var densityScope: DensityScope = DensityProvider.create()
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Bits accumulate by OR until reset clears them. For example, changing scaleX and then
     * translationY leaves 0x1 or 0x10 = 0x11.
     */
    var mutatedFields: Int = 0

    /**
     * Resets the layer back to its default values.
     */
    fun reset() {
        // These assignments go through the setters, so each property that differs from its default
        // ORs its bit. Setter-less properties such as translationX get their bit ORed by hand
        // before they are restored.
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        if (translationX != 0f) {
            mutatedFields = mutatedFields or 0x8
            translationX = 0f
        }
        translationY = 0f
        shadowElevation = 0f
        ambientShadowColor = ShadowDefaults.color
        spotShadowColor = ShadowDefaults.color
        if (rotationX != 0f) {
            mutatedFields = mutatedFields or 0x100
            rotationX = 0f
        }
        if (rotationY != 0f) {
            mutatedFields = mutatedFields or 0x200
            rotationY = 0f
        }
        if (rotationZ != 0f) {
            mutatedFields = mutatedFields or 0x400
            rotationZ = 0f
        }
        if (cameraDistance != 8f) {
            mutatedFields = mutatedFields or 0x800
            cameraDistance = 8f
        }
        transformOrigin = TransformOrigin.Center
        renderEffect = RenderEffectDefaults.DEFAULT
        clip = false
        if (colorFilter != null) {
            mutatedFields = mutatedFields or 0x40000
            colorFilter = null
        }
        if (blendMode != 3) {
            mutatedFields = mutatedFields or 0x80000
            blendMode = 3
        }
        if (compositingStrategy != 0) {
            mutatedFields = mutatedFields or 0x8000
            compositingStrategy = 0
        }
        if (colorTransform != ColorTransform.DEFAULT) {
            mutatedFields = mutatedFields or 0x100000
            colorTransform = ColorTransform.DEFAULT
        }
        size = 9205357640488583168L
        outline = null
        // Clears every bit gathered above, so mutatedFields is 0 after any reset.
        mutatedFields = 0
    }

    /**
     * Density and font scale come from densityScope rather than from the layer.
     */
    override val density: Float
        get() = densityScope.density

    override val fontScale: Float
        get() = densityScope.fontScale
}
