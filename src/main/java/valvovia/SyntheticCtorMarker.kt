/*
 * A class whose only constructor takes a nullable DefaultConstructorMarker, which it does not
 * store.
 */
package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticCtorMarker(marker: DefaultConstructorMarker?)
