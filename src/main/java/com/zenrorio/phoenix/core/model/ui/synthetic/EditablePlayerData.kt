/*
 * Marks a parcelable playable item whose progress position and target-action metadata can be set
 * after creation.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import player.PlayableItem
import valvovia.TargetActionMetaData

import android.os.Parcelable

interface EditablePlayerData: PlayableItem, Parcelable {
    fun setProgressPosition(time: Long?)
    fun setTargetActionMetaData(metaData: TargetActionMetaData)
    fun isEnabled(): Boolean?
}
