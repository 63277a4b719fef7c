package screen

import androidx.fragment.app.Fragment
import valvovia.EdgeToEdge

/** Lays the screen out edge to edge, its content padded by the system bars (as the other PIN screens). */
fun setUpScreen(fragment: Fragment) = EdgeToEdge.applyFragmentInsets(fragment, true)
