/*
 * Pushes autofill changes for a node to every registered view holder by comparing the node's
 * previous snapshot with its current one. createSession builds a hit chain rooted at the host view
 * with an empty snapshot. applyAutofillValues walks the holders and checks each key in turn: type,
 * text, toggle, date and is-set. For each change it either flags the value through the handler or
 * sends the new value to the platform autofill manager.
 */
package valvovia

import android.view.autofill.AutofillValue

class AutofillBridge(
    private val hostView: DepthNode,
    private val clientFactory: ValueCache,
    private val provider: ClientProvider
) {

    /**
     * Registered holders, starting with capacity 2; applyAutofillValues reads them through the
     * size and the backing array.
     */
    private val viewHolders = ObjectList<ViewEntry>(2)

    fun createSession(): NodeHitChain {
        return NodeHitChain(
            descendantDepth = clientFactory,
            isOneClick = false,
            root = hostView,
            layer = AutofillSnapshot(),
        )
    }

    fun applyAutofillValues(
        node: DepthNode,
        oldAutofillData: AutofillSnapshot?,
    ) {
        // Only the first size slots of the backing array hold entries, so the loop runs by count
        // rather than over the whole array.
        val viewHoldersCount = viewHolders.size
        val viewHolders = viewHolders.array
        repeat(viewHoldersCount) { index ->
            val viewHold = viewHolders[index]
            // The current snapshot is taken again for each holder. A null old snapshot makes every
            // old value null, so a node first seen with type NONE still takes the "was not NONE"
            // path and reports false.
            val newAutofillData = node.autofillSnapshot()
            val nodeId = node.id
            val autofillHandler = viewHold.autofillHandler
            val view = viewHold.view

            val oldAutofillType = oldAutofillData?.props?.get(AutofillKeys.TYPE)
            val newAutofillType = newAutofillData?.props?.get(AutofillKeys.TYPE)
            if (newAutofillType == AutofillTypes.NONE) {
                if (oldAutofillType != AutofillTypes.NONE) {
                    autofillHandler.setValueChanged(view, nodeId, false)
                }
            } else {
                if (oldAutofillType == AutofillTypes.NONE && newAutofillType != AutofillTypes.NONE) {
                    autofillHandler.setValueChanged(view, nodeId, true)
                }

                val oldText = oldAutofillData?.props?.get(AutofillKeys.TEXT)?.text
                val newText = newAutofillData?.props?.get(AutofillKeys.TEXT)?.text
                // Text is compared by reference, so an equal but distinct text object still counts
                // as a change. The normalized value is sent only when the node's type is TEXT.
                if (oldText !== newText) {
                    if (oldText == null) {
                        autofillHandler.setValueChanged(view, nodeId, true)
                    } else if (newText == null) {
                        autofillHandler.setValueChanged(view, nodeId, false)
                    } else if (newAutofillType == AutofillTypes.TEXT) {
                        autofillHandler.getAutofillManager().notifyValueChanged(
                            view, nodeId, AutofillValue.forText(newText.normalizeText())
                        )
                    }
                }

                val oldToggle = oldAutofillData?.props?.get(AutofillKeys.TOGGLE)
                val newToggle = newAutofillData?.props?.get(AutofillKeys.TOGGLE)
                if (oldToggle !== newToggle) {
                    when (oldToggle) {
                        null -> autofillHandler.setValueChanged(view, nodeId, true)
                        else -> when (newToggle) {
                            null -> autofillHandler.setValueChanged(view, nodeId, false)
                            else -> if (newAutofillType == AutofillTypes.TOGGLE) {
                                // Only CHECKED and UNCHECKED map to a boolean; any other toggle
                                // state sends nothing.
                                val value = when (newToggle) {
                                    ToggleState.CHECKED -> true
                                    ToggleState.UNCHECKED -> false
                                    else -> null
                                }
                                if (value != null) {
                                    autofillHandler.getAutofillManager().notifyValueChanged(
                                        view, nodeId, AutofillValue.forToggle(value)
                                    )
                                }
                            }
                        }
                    }
                }

                val oldDate = oldAutofillData?.props?.get(AutofillKeys.DATE)
                val newDate = newAutofillData?.props?.get(AutofillKeys.DATE)
                // Dates use structural equality, and unlike text and toggle, the new value is sent
                // whatever the node's type.
                if (oldDate != newDate) {
                    if (oldDate == null) {
                        autofillHandler.setValueChanged(view, nodeId, true)
                    } else if (newDate == null) {
                        autofillHandler.setValueChanged(view, nodeId, false)
                    } else {
                        autofillHandler.getAutofillManager()
                            .notifyValueChanged(view, nodeId, newDate.autofillValue)
                    }
                }
            }

            // This check sits outside the type branch, so enable and disable fire even for nodes
            // of type NONE. Only whether the key is present matters, not its value.
            val oldIsSet = oldAutofillData?.props?.contains(AutofillKeys.IS_SET) == true
            val newIsSet = newAutofillData?.props?.contains(AutofillKeys.IS_SET) == true
            if (oldIsSet != newIsSet) {
                val changeNotifier = viewHold.changeNotifier
                if (newIsSet) {
                    changeNotifier.onAutofillEnabled(nodeId)
                } else {
                    changeNotifier.onAutofillDisabled(nodeId)
                }
            }
        }
    }
}
