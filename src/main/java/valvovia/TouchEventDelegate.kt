/*
 * Holds a touch callback, an optional handler, an attachment flag and a state holder built around
 * itself.
 */
package valvovia

import valvovia.TouchStateHolder as StateHolder

import android.view.MotionEvent

class TouchEventDelegate : TouchListener {

    lateinit var onTouchEvent: (@ParameterName("motionEvent") MotionEvent?) -> Boolean

    var touchHandler: TouchHandler? = null

    var attached: Boolean = false

    val stateHolder = StateHolder(this)
}
