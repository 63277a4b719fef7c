package valvovia

/**
 * Connection of the device as the start sequence sees it (ConfigSourceImpl.updateConnectionState);
 * the order is read by DrmStartupInteractor: UNKNOWN goes on without a DRM session, OFFLINE stops,
 * the others open the session.
 */
enum class ConnectionState { UNKNOWN, OFFLINE, WIFI, CELLULAR, OTHER }
