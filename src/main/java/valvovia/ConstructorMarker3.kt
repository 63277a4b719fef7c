package valvovia

import kotlin.jvm.internal.DefaultConstructorMarker

// Stateless; the marker parameter is never read.
class ConstructorMarker3(marker: DefaultConstructorMarker?)
