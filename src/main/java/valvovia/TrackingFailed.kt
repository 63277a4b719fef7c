/*
 * Unwrap state carrying an ad result and an optional error.
 */
package valvovia

data class TrackingFailed(@JvmField val ad: AdResult, @JvmField val error: Throwable?) : UnwrapState()
