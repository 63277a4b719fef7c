/*
 * Declares a class whose constructor accepts a nullable DefaultConstructorMarker.
 */
package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

public class ConstructorMarker2(marker: DefaultConstructorMarker?)
