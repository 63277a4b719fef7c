package valvovia

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R

/** The rows of the about screen, one a [ButtonType]; a tap on a row hands its type to [onClick]. */
class AboutAdapter(private val onClick: (ButtonType) -> Unit) : RecyclerView.Adapter<AboutAdapter.Holder>() {

    enum class ButtonType(val title: Int) {
        Version(R.string.about_version),
        UserAgreement(R.string.license_user_agreement_title),
        PrivacyPolicy(R.string.license_privacy_policy_title),
        RateApp(R.string.about_rate_app),
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    /** The app version the [ButtonType.Version] row shows. */
    var version: String = ""
        set(value) {
            field = value
            notifyItemChanged(ButtonType.Version.ordinal)
        }

    override fun getItemCount() = ButtonType.entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(48, 32, 48, 32) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = ButtonType.entries[position]
        holder.view.text = holder.view.context.getString(type.title, version)
        holder.view.setOnClickListener { onClick(type) }
    }
}
