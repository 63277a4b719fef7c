package valvovia;

/** Supertype of NoSupertypes; callers use no member of it. */
public abstract class SupertypeListBase {
}
