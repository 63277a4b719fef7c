package valvovia

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Fragment helpers the screens call; each hands on to the AndroidX call. */
object FragmentRouter {
    /** A launcher for activities started for a result; [callback] gets each result. */
    @JvmStatic
    fun createLazy(fragment: Fragment, callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
}
