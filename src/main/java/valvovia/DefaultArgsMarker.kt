/*
 * Declares a class whose constructor accepts and ignores a DefaultConstructorMarker.
 */
package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultArgsMarker(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
