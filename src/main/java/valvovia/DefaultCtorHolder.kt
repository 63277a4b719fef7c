/*
 * Class whose only constructor takes a nullable DefaultConstructorMarker and stores nothing.
 */
package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultCtorHolder(marker: DefaultConstructorMarker?)
