package valvovia;

/**
 * Singleton SupertypeListBase that adds no members of its own and is shared through INSTANCE.
 */
public final class NoSupertypes extends SupertypeListBase {
    public static final NoSupertypes INSTANCE = new NoSupertypes();
}
