/*
 * Checked exception that also keeps a set of actions and prints that set in toString.
 */
package com.zenrorio.phoenix.interactors.vod

internal class NotSupportTargetActionException(message: String, val actions: Set<*>) :
    Exception(message) {
    override fun toString(): String {
        return "NotSupportTargetActionException: $message, actions = $actions"
    }
}
