/*
 * Abstract base taking a DefaultConstructorMarker that it neither stores nor reads.
 */
package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

abstract class ConstructorMarkerBase(marker: DefaultConstructorMarker?)
