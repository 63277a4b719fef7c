package valvovia

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Deep links: the one DeepLinkHandler that LauncherActivity, DeepLinkActivity and MainActivity
 * share, and DeepLinkActivity's view model. The handler looks items up through a DeepLinkResolver
 * and asks a UserStateRepository whether a user is signed in; both are bound by the modules of
 * the content and sign-in parts.
 */
class DeepLinkModule private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Module = module {
            single { DeepLinkHandler(get(), get(), androidContext(), get(), get(), get()) }
            viewModel { DeepLinkViewModel(get(), get(), get()) }
            single<UserStateRepository> { get<auth.AuthInteractor>() }
        }
    }
}
