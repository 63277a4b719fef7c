/*
 * Parcelable payment method contract exposing a string id and availability flag.
 */
package com.zenrorio.payment

import android.os.Parcelable

interface PaymentMethod: Parcelable {
    val id: String

    val isAvailable: Boolean
}
