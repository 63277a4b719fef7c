package valvovia;

/** Supertype of ProviderWrapper; callers use no member of it. */
public abstract class ProviderResult {
}
