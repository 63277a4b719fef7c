/*
 * Shows the del_acc_info string array as plain text rows. The array is read from the
 * RecyclerView's resources only once the adapter is attached, so before that the count is zero and
 * no row binds.
 */
package valvovia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R

/** The lines of the account deleting screen: what the user loses ([kind] 0: the account's list). */
class DeleteAccountInfoAdapter(private val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var lines: Array<String> = emptyArray()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        lines = recyclerView.resources.getStringArray(R.array.del_acc_info)
    }

    override fun getItemCount(): Int = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    /**
     * The cast holds because the root view of the platform's simple_list_item_1 layout is a
     * TextView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = lines[position]
    }
}
