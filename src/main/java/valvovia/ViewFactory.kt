/*
 * Turns one configurator lambda into both an AutofillSnapshot and an AutofillNode. createConfig
 * starts the snapshot disabled and visible, then lets the configurator change those defaults.
 * create and update hand the same lambda to the node as onFillRequested. Two instances are equal
 * only when they hold the identical lambda, and that lambda also supplies hashCode.
 */
package valvovia

public class ViewFactory(val configurator: (AutofillSnapshot) -> Unit) : ModifierNodeElement<ModifierNode>(),
    ConfigProvider {
    override fun createConfig(): AutofillSnapshot {
        val snapshot = AutofillSnapshot()
        snapshot.isEnabled = false
        snapshot.isVisible = true
        configurator.invoke(snapshot)
        return snapshot
    }

    override fun create(): ModifierNode {
        return AutofillNode(
            isImportantForAutofill = false,
            isImportantForAutofillOverride = true,
            onFillRequested = configurator
        )
    }

    override fun update(node: ModifierNode) {
        val autofillNode = node as AutofillNode
        autofillNode.onFillRequested = configurator
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewFactory) return false

        if (this.configurator !== other.configurator) return false

        return true
    }

    override fun hashCode(): Int {
        return configurator.hashCode()
    }
}
