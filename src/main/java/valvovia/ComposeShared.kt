package valvovia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Koin calls shared by the Compose screens. */
object ComposeShared {
    /** Koin's `resolveViewModel`, as [AnnotationUtils.resolveViewModel]. */
    @JvmStatic
    fun <T : ViewModel> resolveViewModel(
        vmClass: KClass<T>,
        owner: ViewModelStore,
        extras: CreationExtras,
        qualifier: Qualifier? = null,
        serviceResolver: Scope,
        parametersFactory: (() -> Any?)? = null,
    ): T = AnnotationUtils.resolveViewModel(vmClass, owner, extras, qualifier, serviceResolver, parametersFactory)
}
