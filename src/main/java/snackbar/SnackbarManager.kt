/*
 * Holds the resumed activity by listening to the application's lifecycle callbacks, and shows long
 * snackbars on that activity's content view.
 */
package snackbar

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Shows snackbars over the activity in front (the app's activities, followed through their lifecycle). */
class SnackbarManager(application: Application) : Application.ActivityLifecycleCallbacks {
    private var resumed: Activity? = null

    init {
        // Callbacks start at construction, so an activity resumed earlier is not known until its
        // next resume.
        application.registerActivityLifecycleCallbacks(this)
    }

    fun error(@StringRes text: Int) {
        // Between a pause and the next resume nothing is held, so the message is dropped, not
        // queued.
        val activity = resumed ?: return
        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show()
    }

    override fun onActivityResumed(activity: Activity) { resumed = activity }
    /**
     * The identity check means a pause of any other activity leaves the held one in place.
     */
    override fun onActivityPaused(activity: Activity) { if (resumed === activity) resumed = null }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
