/*
 * Binds device presentations into item_domain_device rows. Each bound row shows the "this device"
 * mark and hides the deactivate button only for the current device. A tap on the button hands that
 * row's item to onDeactivate, and the caller does the deactivation.
 */
package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.profile.settings.devices.DomainDevicesViewModel.DevicePresentation
import com.zenrorio.tricoloronline.mobile.R

/**
 * The devices of the domain (the device rows of the merged OptionsAdapter): icon, name, "this
 * device" mark, last use; every other device has a button that asks to deactivate it.
 */
class DomainDevicesAdapter(private val onDeactivate: (DevicePresentation) -> Unit) :
    RecyclerView.Adapter<DomainDevicesAdapter.Holder>() {

    /**
     * Assigning a new list does not refresh the rows; the caller must notify the adapter
     * afterwards.
     */
    var items: List<DevicePresentation> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.deviceIcon)
        val name: TextView = view.findViewById(R.id.deviceName)
        val current: TextView = view.findViewById(R.id.deviceIsCurrentText)
        val lastUsed: TextView = view.findViewById(R.id.lastUsedDate)
        val deactivate: Button = view.findViewById(R.id.deactivateButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_domain_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.name.text = item.name
        holder.current.visibility = if (item.isCurrent) View.VISIBLE else View.GONE
        // With a null date the line is GONE, so the text written below, which would end in "null",
        // never shows.
        holder.lastUsed.visibility = if (item.lastUseDate != null) View.VISIBLE else View.GONE
        // The label and the date's string form are joined by one space, for example the used_date
        // text, a space, then the date.
        holder.lastUsed.text = "${holder.itemView.context.getText(R.string.used_date)} ${item.lastUseDate}"
        holder.deactivate.visibility = if (item.isCurrent) View.GONE else View.VISIBLE
        // A new listener is set on each bind, so a recycled row reports the item it shows now and
        // not an earlier one.
        holder.deactivate.setOnClickListener { onDeactivate(item) }
    }

    override fun getItemCount() = items.size
}
