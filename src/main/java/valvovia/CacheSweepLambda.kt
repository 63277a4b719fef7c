/*
 * A one-argument callback whose behaviour is chosen by type. Type 0 prunes cached entries from a
 * scope's set after a subscription event. Any other type places a child offset by a clamped scroll
 * position. Each branch casts target, source and the argument to its own types, so a mismatch
 * throws ClassCastException.
 */
package valvovia

class CacheSweepLambda(val target: Any, val key: Int, val source: Any, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        when (type) {
            0 -> {
                val scope = (target as CacheEntry)
                val set = (source as CacheSet)
                val event = (p1 as Event)
                // Acts only while key is still the scope's token and source is still its current
                // instances set, so a callback left over from an earlier token does nothing.
                if (scope.token == key && set == scope.instances) {
                    if (event is SubscriptionEvent) {
                        val metadata = set.metadata
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            for (group in 0..lastGroup) {
                                var word = metadata[group]
                                // Skip groups whose slots are all empty or deleted
                                if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                    // Each group before the last scans 8 slots and the last scans
                                    // 7. With lastGroup 3, group 1 gives (1-3).inv() = 1, ushr 31
                                    // = 0, so 8 slots. Group 3 gives 0.inv() = -1, ushr 31 = 1, so
                                    // 7.
                                    val slotCount = 8 - (((group - lastGroup).inv() ushr 31))
                                    for (slot in 0..<slotCount) {
                                        // The slot holds a live entry
                                        if ((word and 255L) < 128L) {
                                            val index = (group shl 3) + slot
                                            val element = set.keys[index]
                                            // An entry whose stored value differs from the current
                                            // token is removed from the observations and then from
                                            // the set.
                                            val stale = set.values[index] != key
                                            if (stale) {
                                                val observations = event.observations
                                                ComposeHelpers.removeValue(observations, element, scope)
                                                // A derived value leaves derivedObservations only
                                                // when no observer of it remains, and it is always
                                                // dropped from this scope's derivedStates.
                                                if (element is DerivedValue) {
                                                    if (!observations.contains(element)) {
                                                        ComposeHelpers.removeKey(event.derivedObservations, element)
                                                    }
                                                    scope.derivedStates?.remove(element)
                                                }
                                            }
                                            if (stale) {
                                                set.removeValueAt(index)
                                            }
                                        }
                                        // Moves the next slot's byte into the low 8 bits.
                                        word = word shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val session = (target as Session)
                val placeable = (source as Request2)
                val scope = (p1 as Response2)
                val state = session.scrollState
                // Clamps the offset to 0..key. With key 100, an offset of 150 becomes 100 and -5
                // becomes 0.
                val j = state.offset.current().let { if (it < 0) 0 else it }.let { if (it > key) key else it }
                // When reverse is set the offset shifts the child vertically, otherwise
                // horizontally.
                val offsetX = if (session.reverse) 0 else -j
                val offsetY = if (session.reverse) -j else 0
                scope.isPlacing = true
                Response2.place(scope, placeable, offsetX, offsetY)
                scope.isPlacing = false
            }
        }
    }
}
