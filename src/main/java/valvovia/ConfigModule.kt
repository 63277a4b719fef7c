package valvovia

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Server configuration: ApiConfig (backend base URLs), the config cache and the config manager loader. */
class ConfigModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            single { ApiConfig() }
            single { ConfigCache(get()) }
            single { ConfigParamsLoader(androidContext(), get(), get()) }
        }

        @JvmField
        val module: Module = INSTANCE
    }
}
