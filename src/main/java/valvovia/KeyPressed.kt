/*
 * Key input holding a key code and an optional Android KeyEvent.
 */
package valvovia

import android.view.KeyEvent

data class KeyPressed(@JvmField val keyCode: Int, @JvmField val event: KeyEvent?) : KeyInput()
