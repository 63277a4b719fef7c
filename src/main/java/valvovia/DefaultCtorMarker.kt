package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

// Holds no state; it is only created through a constructor taking the compiler's default-argument marker.
public class DefaultCtorMarker(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
