/*
 * Describes the contract for one programme guide entry that can be parcelled and ordered; the
 * default members turn the millisecond times into whole seconds by dividing by 1000.
 */
package com.zenrorio.phoenix.core.model

import android.os.Parcelable

interface EpgEvent : Parcelable, Comparable<EpgEvent> {
    val name: String?
    val startTime: Long
    val endTime: Long
    val id: String?
    val description: String?
    val shortDescription: String?
    val imageUrl: String?
    val genre: String?
    val episodeNumber: Int?
    val seasonNumber: Int?
    val rating: Int?
    fun isAvailable(): Boolean?
    val isPremiere: Boolean?
    val isNew: Boolean?
    val ageRating: Int?
    val duration: Long?
    fun updateTime(time: Long)
    val channelId: String?
    /** The blackout of the programme: when its block starts, and which ways of watching it forbids (null: none). */
    val blockingTime: Long?
    val liveRestricted: Boolean?
    val catchUpRestricted: Boolean?
    val startOverRestricted: Boolean?
    val startSeconds: Long get() = startTime / 1000
    val endSeconds: Long get() = endTime / 1000
    /**
     * Integer division truncates: a start of 1500 and an end of 62900 give 61 seconds, not 61.4.
     */
    val durationSeconds: Long get() = (endTime - startTime) / 1000
}
