/*
 * Parcelable action wrapping one target-action metadata value, with a shortened toString label.
 */
package valvovia

import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdatedAction(
        val targetAction :TargetActionMetaData
):ActionInterface {

    override fun toString(): String = "Updated(targetAction=$targetAction)"
}
