package valvovia

import android.content.Context
import android.content.Intent
import com.zenrorio.phoenix.ui.screen.filters.FiltersActivity
import com.zenrorio.phoenix.ui.screen.filters.FiltersArguments
import valvovia.params.ContentType

/** Opens the filters screen from a drawer section: no feed of its own, all content types. */
object FiltersLauncher {
    @JvmStatic
    fun start(context: Context) {
        val arguments = FiltersArguments(emptyList(), null, ContentType.ALL)
        context.startActivity(Intent(context, FiltersActivity::class.java).putExtra("FILTERS_ARGUMENTS_KEY", arguments))
    }
}
