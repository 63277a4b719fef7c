/*
 * Contract for objects that expose a read-only String type property.
 */
package valvovia

interface Typed {
    val type: String
}
