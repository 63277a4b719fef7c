/*
 * Wraps an SbpPaymentMethod as a Marker item, with equality by value.
 */
package valvovia

data class SbpItem(val data: SbpPaymentMethod) : Marker
