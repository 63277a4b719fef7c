package binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/** The fragment's view binding, bound to its view's lifecycle (ViewBindingPropertyDelegate's `viewBinding`). */
fun <F : Fragment, T : ViewBinding> fragmentViewBinding(fragment: F, viewBindingFactory: (View) -> T) =
    fragment.viewBinding<F, T>(viewBindingFactory)
