package valvovia

import android.content.Intent

/** The result a started screen returned: its result code and data. */
data class IntentEvent(val resultCode: Int, val intent: Intent?)
