/*
 * Shows each AdditionalParam's description as one plain TextView row. Rows are built in code, with
 * no layout to inflate, and the list is read by position.
 */
package valvovia

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.api.offers.AdditionalParam

/** The additional parameters of a subscription on the screen [screenType]: each one's description. */
class ParamsAdapter(val screenType: ScreenType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<AdditionalParam> = emptyList()
        set(value) {
            field = value
            // With no diffing, the whole list is redrawn on every assignment, so rows never show a
            // replaced list.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].description
    }
}
