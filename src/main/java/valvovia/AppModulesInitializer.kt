package valvovia

import com.zenrorio.phoenix.App
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * First modules of the Koin start (AppConfigurer id 0), loaded before DefaultItems: the App itself
 * and the start sequence of the launcher (LauncherActivity's injections, the splash, DrmStartupInteractor).
 */
class AppModulesInitializer(private val app: App, private val id: Int) : (MutableList<Module>) -> Unit {

    override fun invoke(modules: MutableList<Module>) {
        modules.add(module {
            single<App> { app }
        })
        modules.add(StartupModule.INSTANCE)
        modules.add(FeedModule.INSTANCE)
        modules.add(FilmsModule.INSTANCE)
        modules.add(DeepLinkModule.INSTANCE)
    }
}
