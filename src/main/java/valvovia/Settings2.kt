package valvovia

/**
 * Two constructors exist: the primary takes any list, while the vararg one admits only an empty
 * set.
 */
public data class Settings2(
    public val items: List<Setting>,
) {
    // Only an empty set of settings is accepted
    public constructor(vararg settings: Setting) : this(
        items = if (settings.isNotEmpty()) throw NullPointerException() else settings.toList(),
    )

    /**
     * Prints as "Settings", not the data class name.
     */
    override fun toString(): String = "Settings(settings=$items)"
}
