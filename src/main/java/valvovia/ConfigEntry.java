package valvovia;

/** Supertype of ConfigHolder3; callers use no member of it. */
public interface ConfigEntry {
}
