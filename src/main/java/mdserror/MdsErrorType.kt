package mdserror

/**
 * Why the content server (Mds) cannot be used right now: no network at all, or a network without
 * a reachable Mds.
 */
enum class MdsErrorType {
    NO_INTERNET,
    NO_MDS,
}
