/*
 * Action carrying the metadata of the target action whose request succeeded.
 */
package valvovia

data class RequestSucceeded(
    val targetAction: TargetActionMetaData
) : Action
