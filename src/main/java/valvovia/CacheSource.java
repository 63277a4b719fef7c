/*
 * Four origin constants in ordinal order: MEMORY_CACHE, MEMORY, DISK, NETWORK.
 */
package valvovia;

public enum CacheSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
