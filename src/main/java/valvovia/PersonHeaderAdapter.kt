package valvovia

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The header row over a person's works (PersonWorksFeedFragment): one row with the feed's
 * [subtitle] (the person's name), none while there is no subtitle; [viewType] keeps its rows apart
 * from the works' in a shared pool.
 */
class PersonHeaderAdapter(private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var subtitle: String? = null

    override fun getItemCount() = 1

    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = subtitle.orEmpty()
    }
}
