package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.tricoloronline.mobile.R

/** The entries of My films (MyFilmsFragment): purchases, watch later and watching history; a tap hands its entry to [onItemClick]. */
class FilmsListAdapter(private val onItemClick: (ButtonType) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The entries in their order on the screen, each with its title. */
    enum class ButtonType(val titleRes: Int) {
        Purchases(R.string.settings_purchases),
        WatchLater(R.string.settings_favorites),
        History(R.string.settings_watch_history),
    }

    override fun getItemCount() = ButtonType.entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_films_button, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = ButtonType.entries[position]
        (holder.itemView as TextView).setText(type.titleRes)
        holder.itemView.setOnClickListener { onItemClick(type) }
    }
}

/** fmt_my_films.xml */
class FmtMyFilmsBinding(private val rootView: View, val recyclerView: RecyclerViewWithBottomInset, val barBack: Toolbar) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FmtMyFilmsBinding(view, view.findViewById(R.id.rvButtons), view.findViewById(R.id.toolbar))
    }
}
