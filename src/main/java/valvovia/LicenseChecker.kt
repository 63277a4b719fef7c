package valvovia

/** Loads the server config parameters at start (ConfigLoader2); throws when the config manager fails. */
interface LicenseChecker {
    suspend fun loadParams()
}
