/*
 * Parcelable navigation target pairing a destination with an optional extra string.
 */
package valvovia

import kotlinx.parcelize.Parcelize

@Parcelize
data class DeepLink(
    val destination: DeepLinkDestination,
    val extra: String?,
) : NavigationTarget
