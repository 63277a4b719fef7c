/*
 * Brings an animated elevation to value, either by snapping or by animating with a marker that
 * describes where the previous target sat. The previous target is read from
 * animatable.targetState, and the call does nothing when it already equals value. Otherwise
 * ElevationAnimations.animateTo gets the controller, value, the chosen marker and
 * markerCurrentState.
 */
package valvovia

suspend fun AlphaAnimator(
    animatable: AnimatedValueController,
    animateElementFor: Any,
    value: Float,
    animate: Boolean,
    markerCurrentState: MarkerInterface5
) {
    if (!DimensionValue.areEqual((animatable.targetState.getValue() as DimensionValue).value, value)) {
        if (!animate) {
            val target = DimensionValue(value)
            animatable.snapTo(target)
        } else {
            // The marker is chosen from the old target b, and the first match wins: b equal to 0
            // gives IncrementEvent(0L), b equal to primary gives ItemRequest, b equal to secondary
            // (extended levels only) gives BufferingEvent, and anything else gives null; with
            // primary at 0, a b of 0 still picks IncrementEvent.
            val b = (animatable.targetState.getValue() as DimensionValue).value
            val markerState: MarkerInterface5?
            if (animateElementFor is ElevationLevels) {
                markerState = when {
                    DimensionValue.areEqual(b, 0.0f) -> {
                        IncrementEvent(0L)
                    }

                    DimensionValue.areEqual(b, animateElementFor.primary) -> {
                        ItemRequest()
                    }

                    DimensionValue.areEqual(b, 0.0f) -> {
                        EmptyMarkerImpl()
                    }

                    else -> {
                        null
                    }
                }
            } else {
                // Anything that is not an ElevationLevels is cast here, so a third type throws
                // ClassCastException.
                val extended = animateElementFor as ExtendedElevationLevels
                markerState = when {
                    DimensionValue.areEqual(b, 0.0f) -> {
                        IncrementEvent(0L)
                    }

                    DimensionValue.areEqual(b, extended.primary) -> {
                        ItemRequest()
                    }

                    DimensionValue.areEqual(b, 0.0f) -> {
                        EmptyMarkerImpl()
                    }

                    DimensionValue.areEqual(b, extended.secondary) -> {
                        BufferingEvent()
                    }

                    else -> {
                        null
                    }
                }
            }

            ElevationAnimations.animateTo(animatable, value, markerState, markerCurrentState)
        }
    }
}
