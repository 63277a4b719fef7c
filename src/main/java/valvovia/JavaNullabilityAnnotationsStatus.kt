/*
 * Pairs a report level with an optional Kotlin version and a later report level, which copies the
 * first unless given; DEFAULT is strict.
 */
package valvovia

public data class JavaNullabilityAnnotationsStatus(
    val reportLevelBefore: ReportLevel,
    val sinceVersion: KotlinVersion? = KotlinVersion(1, 0),
    val reportLevelAfter: ReportLevel = reportLevelBefore,
) {
    public companion object {
        @JvmField
        public val DEFAULT: JavaNullabilityAnnotationsStatus =
            JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
    }
}
