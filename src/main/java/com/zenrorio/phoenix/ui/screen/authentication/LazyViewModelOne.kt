/*
 * Resolves SharedViewModel through Koin into the store of the owner that ownerProducer supplies,
 * choosing creation extras from the caller, the owner activity or the fragment.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import shared.SharedViewModel

@OptIn(KoinInternalApi::class)
public class LazyViewModelOne(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> ViewModel {
    override operator fun invoke(): ViewModel {
        // The owner is read once and used for both the store and the extras fallback, so both come
        // from the same object.
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Fallback chain: producer extras first, then the owner's defaults if it is a
        // ComponentActivity, else the fragment's; an activity owner with no producer yields the
        // activity's extras.
        val extras = extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        // Koin resolves in the fragment's scope while the instance lives in the owner's store;
        // qualifier may be null and parametersProducer is passed unevaluated.
        return resolveViewModel(
            SharedViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProducer
        )

    }
}
