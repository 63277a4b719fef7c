package valvovia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration
import com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import com.zenrorio.util.architecture.UiText
import com.zenrorio.tricoloronline.mobile.R

// The parts the R8-merged OptionsAdapter names that stand nowhere else; its items are the build's
// (FilterItem = FiltersParameterItem, OptionItem = PlayerSettingParameterItem, ...: OptionsAdapter's imports).

/** A list adapter over a diff callback whose items the merged adapter reads by position. */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(diff: DiffUtil.ItemCallback<T>) : ListAdapter<T, VH>(diff)

/** The merged adapter's diff callbacks, one a list kind: items are the same when equal. */
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    companion object {
        val FILTER_OPTION = ItemDiffCallback(1)
        val FILTER = ItemDiffCallback(2)
        val SORTING_OPTION = ItemDiffCallback(3)
        val PLAYER_SETTING = ItemDiffCallback(4)
        val DOMAIN_SWITCH = ItemDiffCallback(5)
        val SUBTITLE_CHOICE = ItemDiffCallback(6)
    }
}

/** A filter row's click (OptionsAdapter mode 2): the filter tapped. */
interface ScreenActionHandler4 : (Any?) -> Any?

/** A domain row's click (OptionsAdapter mode 5): the domain's id. */
interface CaseDispatchFunction : (Any?) -> Any?

/** A device row's action (OptionsAdapter mode 0). */
interface DeviceActionListener : (Any?) -> Any?

/** A row's click: hands [item] to the adapter's or the holder's listener. */
class ItemClickListener(val kind: Int, private val owner: Any, private val item: Any?) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        val listener = when (owner) {
            is OptionsAdapter -> owner.clickListener
            is FilterOptionViewHolder -> owner.clickListener
            is FilterViewHolder -> owner.handler
            else -> null
        }
        (listener as ((Any?) -> Any?)?)?.invoke(item)
    }
}

/** A label of a row: a UiText or a plain text. */
object UiTextResolver {
    @JvmStatic
    fun resolve(label: Any?, context: Context): String = if (label is UiText) TextResolver.resolve(label, context) else label?.toString().orEmpty()
}

/** `ViewBindings.findChildViewById`. */
object BindingViews {
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}

/** `when` without a matching branch; `require(false)`. */
object FailUtils {
    @JvmStatic
    fun throwNoWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

/** A message with its value: [prefix] then [value]. */
object Strings {
    @JvmStatic
    fun prefixed(value: Any?, prefix: String): String = prefix + value
}

/** A theme's colour resource, and an inflated row. */
object UiExtensions {
    /** The colour resource [attr] names in the theme, or [fallback]. */
    @JvmStatic
    fun resolveColorRes(context: Context, attr: Int, fallback: Int): Int {
        val value = android.util.TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) value.resourceId else fallback
    }

    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
}

/** A row with a label and a detail view (item_subtitle_choice, item_filter). */
class LabeledItemBinding(val root: View, val label: View, val detail: View)

/** A row that is one text view (item_player_setting_parameter). */
class TextItemBinding(val root: TextView, val textView: TextView)

/** A domain row (item_domain_switch_choice). */
class DomainSwitchChoiceBinding(val root: CardView, val idText: TextView)

/** The monetization filter's row (item_monetization_filter). */
class MonetizationFilterBinding(val root: ConstraintLayout, val choiceSwitch: View, val divider: View, val name: View)

/** A filter value's row (item_filter_option). */
class CheckableItemBinding(val root: ConstraintLayout, val check: ImageView, val name: TextView)

/** A device's row (item_domain_device). */
class DomainDeviceBinding(
    val root: LinearLayout,
    val deactivateButton: ImageView,
    val deviceIcon: ImageView,
    val deviceIsCurrentIcon: ImageView,
    val deviceIsCurrentText: TextView,
    val deviceName: TextView,
    val lastUsedDate: TextView,
)

/** The colours of a chosen and an unchosen row. */
private fun colorOf(view: View, attr: Int, fallback: Int) = view.context.getColor(UiExtensions.resolveColorRes(view.context, attr, fallback))

class SubtitleViewHolder(val adapter: OptionsAdapter, val binding: LabeledItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val selectedColor = colorOf(binding.root, R.attr.colorAccentSecondary, R.color.accentSecondary)
    val defaultColor = colorOf(binding.root, R.attr.colorLighten87, R.color.lighten87)
}

class PlayerSettingViewHolder(val adapter: OptionsAdapter, val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A domain row: a tap hands its id to the adapter's listener (ActionHandler3 7). */
class DomainSwitchViewHolder(val adapter: OptionsAdapter, val binding: DomainSwitchChoiceBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ActionHandler3(7, adapter, this)::invoke)
    }
}

/** A sorting row (item_sorting_option): its name and check. */
class SortingViewHolder(val adapter: OptionsAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val binding = Binding(view, view.findViewById(R.id.name), view.findViewById(R.id.check))
    val selectedColor = colorOf(view, R.attr.colorAccentSecondary, R.color.accentSecondary)
    val defaultColor = colorOf(view, R.attr.colorLighten87, R.color.lighten87)

    class Binding(val root: View, val name: TextView, val check: View)
}

/** A filter row: [kind] 0 a regular filter ([LabeledItemBinding]), 1 the monetization switch. */
class FilterViewHolder(val binding: Any, val handler: ScreenActionHandler4) :
    RecyclerView.ViewHolder(if (binding is LabeledItemBinding) binding.root else (binding as MonetizationFilterBinding).root) {
    val kind: Int = if (binding is LabeledItemBinding) 0 else 1
}

class FilterOptionViewHolder(val binding: CheckableItemBinding, val clickListener: Function1<*, *>) : RecyclerView.ViewHolder(binding.root)

class DeviceViewHolder(val adapter: OptionsAdapter, val binding: DomainDeviceBinding) : RecyclerView.ViewHolder(binding.root)

/** A filter's parameter as the merged adapter reads it: its key (name) and title. */
val FilterConfiguration.key: String get() = name
val FilterConfiguration.title: String get() = label
val FiltersParameterItem.MultipleChoiceFilter.parameter: FilterConfiguration get() = filter
val FiltersParameterItem.MultipleChoiceFilter.selectedValues: List<FilterConfigurationValue> get() = chosenValues
val FiltersParameterItem.YearRangeFilter.parameter: FilterConfiguration get() = filter

/** What a filter row shows as chosen (the chosen labels), null when nothing is. */
val FiltersParameterItem.choiceText: String? get() = key

/** A filter value's row: its value, chosen or not. */
val FiltersMultiselectItem.option: FilterConfigurationValue get() = filter
val FiltersMultiselectItem.isSelected: Boolean get() = isChecked
val FilterConfigurationValue.title: String get() = label

/** A sorting row: its configuration, chosen or not. */
val of.OrderingItem.option: OrderingConfiguration get() = orderingConfig
val OrderingConfiguration.title: String get() = label

/** A device's icon and last use. */
val DevicePresentation.iconRes: Int get() = icon
val DevicePresentation.lastUsedDate: String? get() = lastUseDate
