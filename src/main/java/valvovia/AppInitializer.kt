package valvovia

import com.zenrorio.phoenix.App

/** One-time set-up of the process, held by the launcher; the start sequence itself runs in the splash. */
class AppInitializer(val app: App)
