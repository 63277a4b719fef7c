package binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import valvovia.ViewBindingUtils

/** The fragment's view binding, bound to its view's lifecycle ([ViewBindingUtils.bind]). */
fun <F : Fragment, T : ViewBinding> fragmentViewBinding(fragment: F, viewBindingFactory: (View) -> T) =
    ViewBindingUtils.bind(fragment, viewBindingFactory)
