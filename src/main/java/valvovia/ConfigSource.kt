package valvovia

/** Connection checks of the start sequence: the app's [ConnectivityChecker]. */
interface ConfigSource
