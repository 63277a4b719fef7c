/*
 * Pairs a group number with an optional data offset.
 */
package valvovia

data class ObjectLocation(@JvmField val group: Int, @JvmField val dataOffset: Int?)
