/*
 * Read-only parcelable channel contract that combines identity, ordering, three ContentStatus
 * values for live, start-over and catch-up playback, image and stream URLs, and visibility and
 * lock flags.
 */
package com.zenrorio.phoenix.core.model.api.channels

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.feeds.data.MdsSnt
import com.zenrorio.walle.ContentStatus

interface Channel : Parcelable {
    val id: String
    val name: String
    val number: Int
    val title: String
    val sortOrder: Int
    /**
     * Nullable, so a channel may have no group.
     */
    val groupId: Int?
    val description: String
    val isRecordable: Boolean
    val liveOttStatus: ContentStatus
    val startOverStatus: ContentStatus
    val catchUpStatus: ContentStatus
    val imageUrl: String
    val logoUrl: String
    val streamUrl: String
    val isVisible: Boolean
    val isLocked: Boolean
    val mdsInfo: MdsSnt
}
