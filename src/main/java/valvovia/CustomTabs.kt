package valvovia

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens [url] in a Custom Tab (with [colorScheme] when given), or in a browser when no Custom Tabs
 * provider is installed; [onOpened] runs once the page is opened.
 */
fun Context.launchCustomTabOrBrowser(url: String, colorScheme: Int?, onOpened: () -> Unit) {
    val uri = Uri.parse(url)
    try {
        CustomTabsIntent.Builder().apply { colorScheme?.let(::setColorScheme) }.build().launchUrl(this, uri)
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    onOpened()
}
