package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Stateless class whose only constructor takes an unused marker argument.
 */
class MarkerConstructorHolder(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
