package valvovia

/** Loads the server config parameters at start (ConfigParamsLoader); throws when the config manager fails. */
interface LicenseChecker {
    suspend fun loadParams()
}
