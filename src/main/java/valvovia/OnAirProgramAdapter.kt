package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What is on air on each channel, in the live overlay's strip (the R8 controller names it by the
 * homonym MultiTypeAdapter): each its start ([timePattern]) and title, the current one larger.
 */
class OnAirProgramAdapter(timePattern: String) : RecyclerView.Adapter<OnAirProgramAdapter.Holder>() {
    val items = ArrayList<Any?>()
    var selectedIndex = -1
    var clickListener: ((MdsProgram) -> Unit)? = null
    private val format = SimpleDateFormat(timePattern, Locale.getDefault())

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.programTime)
        val title: TextView = view.findViewById(R.id.programTitle)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_onair_program, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val program = items[position] as MdsProgram
        val scale = if (position == selectedIndex) 1.1f else 1.0f
        holder.itemView.scaleX = scale
        holder.itemView.scaleY = scale
        holder.time.text = format.format(Date(program.startTime))
        holder.title.text = program.name
        holder.itemView.setOnClickListener { clickListener?.invoke(program) }
    }
}
