/*
 * Turns reminder events into one flat row list in which each group of reminders comes under a
 * title string. submitList builds and stores that list. getItemViewType and the two holder methods
 * then tell titles (type 0) from reminders (type 1) by whether a row is a String. A reminder row's
 * delete button finds its reminder by the holder's current position and hands it to a confirmation
 * dialog shown through the fragment's parent fragment manager.
 */
package valvovia

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.reminders.RemindersFragment
import com.zenrorio.phoenix.reminders.ReminderEvent
import com.zenrorio.phoenix.reminders.ReminderType
import com.zenrorio.tricoloronline.mobile.R

/**
 * The reminders list: the reminders of each channel under the channel's name, in the order they
 * come (alarm order); reminders whose channel is no longer in the line-up stand last, under
 * [othersTitle]. Only EPG event reminders are shown. A row's delete button asks to confirm the
 * deletion ([DeleteConfirmDialogFragment]).
 */
class RemindersAdapter(
    private val othersTitle: String,
    private val fragment: RemindersFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Header rows are the group titles (String), the others the reminders. */
    private var rows: List<Any> = emptyList()

    fun submitList(reminders: List<ReminderEvent>) {
        // groupBy keeps channels in the order each first appears and keeps each channel's
        // reminders in input order: A(ch1), B(ch2), C(ch1) give ch1: [A, C], ch2: [B].
        val groups = reminders.filter { it.reminderType == ReminderType.EPG_EVENT }
            .groupBy { it.channel?.id }
        // The title is the group's first reminder's channel name, or failing that the channel name
        // stored on its event.
        val known = groups.filterKeys { it != null }.values
            .flatMap { listOf(it.first().channel?.name ?: it.first().eventEntityObject.channelName) + it }
        // Reminders with a null channel id form the last group; with none there is no othersTitle
        // row.
        val others = groups[null]?.let { listOf(othersTitle) + it }.orEmpty()
        rows = known + others
        // The whole list is redrawn, since rows are rebuilt rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is String) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) (Coroutines.inflate(parent, R.layout.reminder_channel_list_item) as LinearLayout).let { ItemHeaderHolder(it, it.findViewById(R.id.tvReminderChannel)) }
        else ReminderHolder(Coroutines.inflate(parent, R.layout.reminder_event_list_item))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is ItemHeaderHolder) {
            holder.titleView.text = row as String
        } else if (holder is ReminderHolder) {
            val entity = (row as ReminderEvent).eventEntityObject
            holder.dateView.text = UiUtils.formatDate(6, "dd MMMM \u0432 HH:mm", entity.startTime)
            holder.titleView.text = entity.programName
        }
    }

    private fun onDeleteClicked(reminderEvent: ReminderEvent) {
        fragment.listViewModel.trackEvent("UiDeleteReminderButtonPressed", emptyMap())
        val dialog = DeleteConfirmDialogFragment()
        // The dialog gets the reminder itself as a Parcelable argument under this key.
        dialog.arguments = Bundle().apply { putParcelable("DialogFragment.ARG_EVENT", reminderEvent) }
        dialog.show(fragment.parentFragmentManager, "REMINDER_DELETE")
    }

    inner class ReminderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: TextView = view.findViewById(R.id.tvReminderDate)
        val titleView: TextView = view.findViewById(R.id.tvReminderTitle)

        init {
            view.findViewById<View>(R.id.btnReminderDelete).setOnClickListener {
                // The position is NO_POSITION while the row is being removed or the adapter is
                // updating, so such a click is ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onDeleteClicked(rows[position] as ReminderEvent)
            }
        }
    }
}
