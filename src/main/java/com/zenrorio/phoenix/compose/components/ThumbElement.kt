package com.zenrorio.phoenix.compose.components

import valvovia.f3.h0
import valvovia.f3.x0
import valvovia.k0.k

/**
 * Modifier element that creates a [ThumbNode] and keeps its interaction source and checked state up to date.
 */
private data class ThumbElement(
    private val interactionSource: k,
    private val checked: Boolean
) : x0<ThumbNode>() {
    override fun a(): ThumbNode {
        return ThumbNode(interactionSource, checked)
    }

    override fun b(node: ThumbNode) {
        applyToNode(node)
    }

    fun applyToNode(node: ThumbNode) {
        node.interactionSource = interactionSource
        // h0.b runs only when checked really changes, and it runs before the new value is stored.
        if (node.checked != checked) {
            h0.b(node)
        }
        node.checked = checked
        // update runs on every apply, even when neither value changed.
        node.update()
    }
}
