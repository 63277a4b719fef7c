package valvovia

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R

/** One row of the FAQ: a category or a question; a tap runs [redirectAction]. */
class FaqItem(val title: String, val redirectAction: () -> Unit)

/** The FAQ rows; [style] 1 draws category rows (bold), 0 question rows. */
open class FaqAdapter(private val style: Int) : RecyclerView.Adapter<FaqAdapter.Holder>() {

    var items: List<FaqItem> = emptyList()

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.title.setTypeface(null, if (style == 1) Typeface.BOLD else Typeface.NORMAL)
        holder.title.setOnClickListener { item.redirectAction() }
    }

    override fun getItemCount() = items.size
}

/** The questions of one FAQ category. */
class FaqQuestionsAdapter : FaqAdapter(0)
