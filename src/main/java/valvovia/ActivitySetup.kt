package valvovia

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat

/** The screen draws behind the system bars. */
fun ComponentActivity.applyEdgeToEdge() {
    enableEdgeToEdge()
}

/** Window set-up of the launcher: light system bar icons over its dark splash. */
fun ComponentActivity.setup() {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
}
