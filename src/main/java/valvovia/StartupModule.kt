package valvovia

import org.koin.core.module.Module
import org.koin.dsl.module

/** The start sequence: what LauncherActivity injects, the splash and DrmStartupInteractor. */
class StartupModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
        }
    }
}
