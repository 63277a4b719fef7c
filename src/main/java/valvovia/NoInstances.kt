/*
 * Declares an empty class whose only constructor takes a nullable DefaultConstructorMarker.
 */
package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

class NoInstances(marker: DefaultConstructorMarker?)
