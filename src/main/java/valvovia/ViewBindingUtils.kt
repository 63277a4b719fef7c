package valvovia

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Renamed `Fragment.viewBinding(bind)` of ViewBindingPropertyDelegate: a delegate that binds the
 * fragment's view with [binder] on first use and drops the binding when the view is destroyed.
 */
object ViewBindingUtils {
    @JvmStatic
    fun <F : Fragment, T : ViewBinding> bind(fragment: F, binder: (View) -> T): ViewBindingProperty<F, T> =
        fragment.viewBinding(binder)

    @JvmStatic
    fun <F : Fragment, T : ViewBinding> fragmentViewBinding(fragment: F, binder: (View) -> T): ViewBindingProperty<F, T> =
        fragment.viewBinding(binder)

    @JvmStatic
    fun <F : Fragment, T : ViewBinding> viewBinding(fragment: F, binder: (View) -> T): ViewBindingProperty<F, T> =
        fragment.viewBinding(binder)

    @JvmStatic
    fun <F : Fragment, T : ViewBinding> viewBindingDelegate(fragment: F, binder: (View) -> T): ViewBindingProperty<F, T> =
        fragment.viewBinding(binder)

    /** Activity form: binds the view with id [rootId] in [activity]'s content. */
    @JvmStatic
    fun <T : ViewBinding> viewBinding(rootId: Int, binder: (View) -> T, activity: ComponentActivity): ViewBindingProperty<ComponentActivity, T> =
        activity.viewBinding(binder, rootId)

    @JvmStatic
    fun <T : ViewBinding> bindView(rootId: Int, binder: (View) -> T, activity: ComponentActivity): ViewBindingProperty<ComponentActivity, T> =
        activity.viewBinding(binder, rootId)
}

/** Renamed `Fragment.viewBinding(bind)` of ViewBindingPropertyDelegate. */
fun <F : Fragment, T : ViewBinding> F.viewBindingProperty(binder: (View) -> T): ViewBindingProperty<F, T> = viewBinding(binder)
