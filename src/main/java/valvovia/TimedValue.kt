/*
 * Pairs a value with a Duration; T is covariant (out).
 */
package valvovia

import kotlin.time.Duration

public data class TimedValue<out T>(
    val value: T,
    val duration: Duration
)
