/*
 * Wraps a throwable as a serializable failure value with a short string form.
 */
package valvovia

import java.io.Serializable

public data class Failure(public val exception: Throwable) : Serializable {
    override fun toString(): String = "Failure($exception)"
}
