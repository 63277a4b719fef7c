package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

/** A row of the account screen: [title] with the account's [value], or the action [actionId] it starts. */
data class AccountRow(val title: Int, val value: String? = null, val actionId: Int? = null)

/** The account screen's rows; a tap on a row with an action goes to [onClick]. */
class ProfileAccountAdapter(private val onClick: (AccountRow) -> Unit) :
    ListAdapter<AccountRow, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<AccountRow>() {
        override fun areItemsTheSame(oldItem: AccountRow, newItem: AccountRow) = oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: AccountRow, newItem: AccountRow) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SimpleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_account_row, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        val view = holder.itemView
        view.findViewById<TextView>(R.id.accountRowTitle).setText(row.title)
        view.findViewById<TextView>(R.id.accountRowValue).apply {
            text = row.value
            visibility = if (row.value == null) View.GONE else View.VISIBLE
        }
        view.setOnClickListener(if (row.actionId == null) null else View.OnClickListener { onClick(row) })
    }
}

/** The results other screens leave for [entry] under [key] (its saved state), each handed on once. */
class NavigationResult(entry: NavBackStackEntry, key: Int) : Flow<Any> by entry.savedStateHandle.results(key.toString())

private fun SavedStateHandle.results(key: String): Flow<Any> =
    getStateFlow<Any?>(key, null).filterNotNull().onEach { set<Any>(key, null) }
