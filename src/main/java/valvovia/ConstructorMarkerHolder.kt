/*
 * A class whose one constructor takes a nullable DefaultConstructorMarker and stores nothing.
 */
package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarkerHolder(defaultConstructorMarker: DefaultConstructorMarker?)
