package valvovia

import androidx.appcompat.widget.Toolbar

/** The toolbar's back (navigation) button runs [action]. */
fun Toolbar.setBackClickListener(action: () -> Unit) = setNavigationOnClickListener { action() }
