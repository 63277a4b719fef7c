package valvovia;

/** Supertype of ServiceBinderProxy; callers use no member of it. */
public interface ServiceInterface {
}
