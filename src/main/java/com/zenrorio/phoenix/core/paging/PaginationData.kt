/*
 * Declares a parcelable contract with optional count and limit values.
 */
package com.zenrorio.phoenix.core.paging

import android.os.Parcelable

interface PaginationData : Parcelable {
    val count: Int?
    val limit: Int?
}
