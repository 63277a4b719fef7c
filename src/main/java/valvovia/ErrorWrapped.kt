/*
 * Load state carrying a failure cause, printed as ERROR_WRAPPED with it.
 */
package valvovia

data class ErrorWrapped(val cause: Throwable) : LoadState2() {
    override fun toString(): String = "ERROR_WRAPPED(cause=$cause)"
}
