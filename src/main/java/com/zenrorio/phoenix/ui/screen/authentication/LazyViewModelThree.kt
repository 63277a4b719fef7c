/*
 * Resolves AuthorizationViewModel through Koin into the store of the owner that ownerProducer
 * supplies, using the fragment's Koin scope.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.zenrorio.phoenix.viewmodel.authorization.AuthorizationViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
public class LazyViewModelThree(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Each call invokes ownerProducer again; the resulting store, not this object, decides whether
     * an existing instance is reused.
     */
    override operator fun invoke(): ViewModel {
        val store = ownerProducer().viewModelStore
        // Explicit extras win; otherwise the fragment's default creation extras are used whatever
        // kind of owner supplies the store.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // parametersProducer is passed as the lambda itself rather than its result, and qualifier
        // may be null.
        return resolveViewModel(
            AuthorizationViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProducer
        )

    }
}
