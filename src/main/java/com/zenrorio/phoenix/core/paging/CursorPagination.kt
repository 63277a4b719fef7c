/*
 * Optional after and before paging cursors, null by default, that can be parcelled or serialized.
 */
package com.zenrorio.phoenix.core.paging

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CursorPagination(
    val after: String? = null,
    val before: String? = null,
) : Parcelable
