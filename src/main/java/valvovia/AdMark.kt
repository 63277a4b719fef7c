/*
 * Pairs an advertiser name with a description as an immutable value type.
 */
package valvovia

public data class AdMark(val advertiser: String, val description: String)
