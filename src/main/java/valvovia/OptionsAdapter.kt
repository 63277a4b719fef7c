/*
 * Serves seven kinds of RecyclerView lists with one adapter. Each public constructor fixes a mode
 * number in viewType and a matching ItemDiffCallback, and both onCreateViewHolder and
 * onBindViewHolder switch on that mode to inflate a layout, build its binding and fill it from the
 * item. Only the filter mode splits rows further: getItemViewType sends the monetization
 * multiple-choice filter to a switch row. Most holders receive the adapter itself, while the
 * filter and filter-option holders receive clickListener. Row taps install an ItemClickListener
 * carrying the holder or adapter and the bound item.
 */
package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem as FilterItem
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.ContentTypeFilter
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.OrderingParameter as SortingFilter
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.YearRangeFilter as SingleChoiceFilter
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem as OptionItem
import of.OrderingItem as SelectableConfiguration
import com.zenrorio.tricoloronline.mobile.R

class OptionsAdapter :
  BaseListAdapter<Any, RecyclerView.ViewHolder> {
  /**
   * Stored as received from the constructor; the filter mode casts it back to
   * ScreenActionHandler4, and the filter-option mode passes it straight to its holder.
   */
  val clickListener: Function1<*, *>
  /**
   * Adapter mode, fixed at construction; it is not the per-row view type that RecyclerView passes
   * to onCreateViewHolder.
   */
  val viewType: Int

  /**
   * Private so that every adapter gets its mode and diff callback paired by one of the public
   * constructors below.
   */
  private constructor(
    type: Int,
    clickListener: Function1<*, *>,
    diffResult: ItemDiffCallback,
  ) : super(diffResult)
  {
    this.viewType = type
    this.clickListener = clickListener
  }

  constructor(dispatcher: Function1<*, *>) : this(1, dispatcher, ItemDiffCallback.FILTER_OPTION)

  constructor(dispatcher: ScreenActionHandler4) : this(2, dispatcher, ItemDiffCallback.FILTER)

  /**
   * The dispatcher is wrapped in a function reference, so clickListener holds dispatcher::invoke
   * rather than the dispatcher object.
   */
  constructor(dispatcher: UiCallbackDispatcher) : this(3, dispatcher::invoke, ItemDiffCallback.SORTING_OPTION)

  constructor(dispatcher: CaseDispatchFunction) : this(5, dispatcher, ItemDiffCallback.DOMAIN_SWITCH)

  constructor(dispatcher: ActionHandler) : this(6, dispatcher, ItemDiffCallback.SUBTITLE_CHOICE)

  constructor(dispatcher: ActionHandler3) : this(4, dispatcher, ItemDiffCallback.PLAYER_SETTING)

  /**
   * Mode 0 is the device list; onBindViewHolder and onCreateViewHolder treat it, and any other
   * unmatched mode, through their else branches.
   */
  constructor(dispatcher: DeviceActionListener) : this(0, dispatcher, ItemDiffCallback(11))

  /**
   * In filter mode, Boolean.compareTo(false) turns the test into 1 for true and 0 for false. For
   * example, a MultipleChoiceFilter whose parameter key is "monetization" gets 1 and every other
   * filter gets 0. Other modes use the superclass value.
   */
  override fun getItemViewType(position: Int): Int {
    when (viewType) {
      2 -> {
        val item = this.currentList[position] as FilterItem
        return (item is FiltersParameterItem.MultipleChoiceFilter &&
          item.parameter.key == "monetization").compareTo(false)
      }
      else -> return super.getItemViewType(position)
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    // INVISIBLE, not GONE, keeps the space of an unselected check icon so the row layout does not
    // shift when selection changes.
    val visibility = View.INVISIBLE
    when (viewType) {
      6 -> {
        val subtitleHolder = holder as SubtitleViewHolder
        // A null item leaves the recycled holder showing whatever it was last bound to.
        val item = this.getItem(position) as OptionItem?
        if (item != null) {
          val binding = subtitleHolder.binding
          val adapter = subtitleHolder.adapter
          val nameView = binding.label as CheckedTextView
          val context = nameView.context
          nameView.text = UiTextResolver.resolve(item.label, context)
          val isSelected = item.isSelected
          val selectedIcon = binding.detail as ImageView
          val checkedView = binding.label as CheckedTextView
          selectedIcon.visibility = if (isSelected) View.VISIBLE else visibility
          checkedView.setTextColor(if (isSelected) subtitleHolder.selectedColor else subtitleHolder.defaultColor)
          checkedView.isChecked = isSelected
          // The listener is cleared explicitly on the selected row because recycled holders would
          // otherwise keep the listener from a previous item; tapping the current choice then does
          // nothing.
          if (!isSelected) {
            (binding.root as ConstraintLayout).setOnClickListener(ItemClickListener(18, adapter, item))
          } else {
            (binding.root as ConstraintLayout).setOnClickListener(null)
          }
        }
      }

      4 -> {
        val settingHolder = holder as PlayerSettingViewHolder
        val item = this.getItem(position) as OptionItem
        val binding = settingHolder.binding
        val adapter = settingHolder.adapter
        val textView = binding.textView
        val context = textView.context
        textView.text = UiTextResolver.resolve(item.label, context)
        // Drives the view's selected state, so its appearance comes from state-dependent resources
        // rather than an explicit color here.
        textView.isSelected = item.isSelected
        binding.root.setOnClickListener(ItemClickListener(13, adapter, item))
      }

      5 -> {
        val switchHolder = holder as DomainSwitchViewHolder
        (switchHolder.binding.idText as TextView).text = this.getItem(position) as CharSequence?
      }

      3 -> {
        val sortingHolder = holder as SortingViewHolder
        val item = this.getItem(position) as SelectableConfiguration?
        if (item != null) {
          val binding = sortingHolder.binding
          val adapter = sortingHolder.adapter
          binding.name.text = item.option.title
          // Unlike the subtitle mode, the click listener is set whether or not the option is
          // selected.
          binding.root.setOnClickListener(ItemClickListener(11, adapter, item))
          val isSelected = item.isSelected
          binding.check.visibility = if (isSelected) View.VISIBLE else visibility
          binding.name.setTextColor(if (isSelected) sortingHolder.selectedColor else sortingHolder.defaultColor)
        }
      }

      2 -> {
        val filterHolder = holder as FilterViewHolder
        val item = this.getItem(position) as FilterItem?
        if (item != null) {
          // Kind 0 is a regular filter row, any other kind is the monetization switch row.
          when (filterHolder.kind) {
            0 -> {
              val binding = filterHolder.binding as LabeledItemBinding
              val titleView = binding.label as TextView
              val title: String?
              if (item is FiltersParameterItem.MultipleChoiceFilter) {
                val parameter = item.parameter
                // getItemViewType gives monetization rows kind 1, so reaching this point means the
                // holder kind and the item disagree; error throws IllegalStateException.
                if (parameter.key == "monetization") {
                  error("Monetization filter is handled by different ViewHolder")
                  return
                }
                title = parameter.title
              } else if (item is SingleChoiceFilter) {
                title = item.parameter.title
              } else {
                // Sorting rows take their title from a string resource, content-type rows throw,
                // and any other subtype throws through FailUtils.
                if (item !is SortingFilter) {
                  if (item is ContentTypeFilter) {
                    error("Content type isn't shown in list")
                    return
                  }
                  FailUtils.throwNoWhenBranchMatched()
                  return
                }
                title = filterHolder.itemView.context.getString(R.string.sorting_page)
              }
              titleView.text = title
              val choiceView = binding.detail as TextView
              // A null choiceText falls back to the not_chosen string.
              var choice: String? = item.choiceText
              if (choice == null) {
                choice = filterHolder.itemView.context.getString(R.string.not_chosen)
              }
              choiceView.text = choice
              (binding.root as ConstraintLayout).setOnClickListener(ItemClickListener(6, filterHolder, item))
            }

            else -> {
              // This cast depends on getItemViewType assigning kind 1 only to MultipleChoiceFilter
              // items.
              val filter = item as FiltersParameterItem.MultipleChoiceFilter
              val binding = filterHolder.binding as MonetizationFilterBinding
              (binding.name as TextView).text = filter.parameter.title
              (binding.choiceSwitch as SwitchCompat).isChecked = !(filter.selectedValues as Collection<*>).isEmpty()
              (binding.root as ConstraintLayout).setOnClickListener(ItemClickListener(7, filterHolder, item))
            }
          }
        }
      }

      1 -> {
        val optionHolder = holder as FilterOptionViewHolder
        val item = this.getItem(position) as FiltersMultiselectItem?
        if (item != null) {
          val binding = optionHolder.binding
          val nameView = binding.name
          nameView.text = item.option.title
          val isSelected = item.isSelected
          binding.check.visibility = if (isSelected) View.VISIBLE else visibility
          val context = optionHolder.itemView.context
          // Both colors come from theme attributes, falling back to the given color resources;
          // selected options use the accent color.
          val color =
            if (!isSelected) {
              context.getColor(UiExtensions.resolveColorRes(context, R.attr.colorLighten87, R.color.lighten87))
            } else {
              context.getColor(UiExtensions.resolveColorRes(context, R.attr.colorAccentSecondary, R.color.accentSecondary))
            }
          nameView.setTextColor(color)
          binding.root.setOnClickListener(ItemClickListener(5, optionHolder, item))
        }
      }

      else -> {
        val deviceHolder = holder as DeviceViewHolder
        val item = this.getItem(position) as DevicePresentation
        val binding = deviceHolder.binding
        val nameView = binding.deviceName as TextView
        val dateView = binding.lastUsedDate as TextView
        val lastUsedDate = item.lastUsedDate
        nameView.text = item.name
        (binding.deviceIcon as ImageView).setImageResource(item.iconRes)
        val isCurrent = item.isCurrent
        (binding.deviceIsCurrentIcon as ImageView).visibility = if (isCurrent) View.VISIBLE else View.GONE
        binding.deviceIsCurrentText.visibility = if (isCurrent) View.VISIBLE else View.GONE
        // With a date, the row reads the used_date text, a space, then the date; without one, the
        // date view is removed from layout.
        if (lastUsedDate != null) {
          dateView.text = "${(binding.root as LinearLayout).context.getText(R.string.used_date)} $lastUsedDate"
          dateView.visibility = View.VISIBLE
        } else {
          dateView.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Branches on the adapter mode in this.viewType; only filter mode also reads the viewType
   * parameter to choose a layout. Each branch that looks up child views throws
   * NullPointerException naming the first required ID it could not find.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    // Holds the ID reported if a lookup fails; it starts as R.id.name because several branches
    // check name last and leave this value unchanged when only name is absent.
    var missingId = R.id.name
    var holder: RecyclerView.ViewHolder? = null
    when (this.viewType) {
      6 -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subtitle_choice, parent, false)
        val name = BindingViews.findChildViewById(view, R.id.name) as CheckedTextView?
        if (name != null) {
          missingId = R.id.selectedIcon
          val selectedIcon = BindingViews.findChildViewById(view, R.id.selectedIcon) as ImageView?
          if (selectedIcon != null) {
            val layout = view as ConstraintLayout
            // Bound as label = name and detail = selectedIcon, matching the casts in the subtitle
            // branch of onBindViewHolder.
            val binding = LabeledItemBinding(layout as ViewGroup, name as View, selectedIcon as View)
            return SubtitleViewHolder(this, binding)
          }
        }
        // Reached when name or selectedIcon is absent; missingId is R.id.name if name failed and
        // R.id.selectedIcon otherwise.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return holder!!
      }

      4 -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_player_setting_parameter, parent, false)
        if (view != null) {
          val textView = view as TextView
          // The inflated root is itself the TextView, so it fills both the root and the text slot.
          val binding = TextItemBinding(textView, textView)
          holder = PlayerSettingViewHolder(this, binding)
        } else {
          throw NullPointerException("rootView")
        }
        return holder!!
      }

      5 -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_domain_switch_choice, parent, false)
        val idText = BindingViews.findChildViewById(view, R.id.dreId) as TextView?
        if (idText != null) {
          val card = view as CardView
          val binding = DomainSwitchChoiceBinding(card, idText)
          holder = DomainSwitchViewHolder(this, binding)
        } else {
          throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.dreId))
        }
        return holder!!
      }

      3 -> {
        val view = UiExtensions.inflate(parent, R.layout.item_sorting_option)
        return SortingViewHolder(this, view)
      }

      2 -> {
        val handler = clickListener as ScreenActionHandler4
        // A parameter of 0 inflates the regular filter row, 1 inflates the monetization switch
        // row, and anything else throws IllegalArgumentException with a message built from the
        // value.
        if (viewType != 0) {
          if (viewType == 1) {
            val view = UiExtensions.inflate(parent, R.layout.item_monetization_filter)
            // Advanced before each lookup. For example, if choiceSwitch and divider exist but name
            // does not, missingId keeps R.id.name and that name is reported.
            var checkedId = R.id.choiceSwitch
            val choiceSwitch = BindingViews.findChildViewById(view, R.id.choiceSwitch) as SwitchCompat?
            if (choiceSwitch != null) {
              checkedId = R.id.divider
              val divider = BindingViews.findChildViewById(view, R.id.divider) as View?
              if (divider != null) {
                val name = BindingViews.findChildViewById(view, R.id.name) as TextView?
                if (name != null) {
                  val layout = view as ConstraintLayout
                  val binding = MonetizationFilterBinding(layout, choiceSwitch, divider, name)
                  return FilterViewHolder(binding, handler)
                }
              } else {
                missingId = checkedId
              }
            } else {
              missingId = checkedId
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
          } else {
            FailUtils.throwIllegalArgument(Strings.prefixed(viewType, "Invalid view type "))
          }
        } else {
          val view = UiExtensions.inflate(parent, R.layout.item_filter)
          val choice = BindingViews.findChildViewById(view, R.id.choice) as TextView?
          if (choice != null) {
            val name = BindingViews.findChildViewById(view, R.id.name) as TextView?
            if (name != null) {
              val layout = view as ConstraintLayout
              // The label slot gets name and the detail slot gets choice, which is the order
              // onBindViewHolder reads for kind 0.
              val binding = LabeledItemBinding(layout as View, name as View, choice)
              return FilterViewHolder(binding, handler)
            }
          } else {
            missingId = R.id.choice
          }
          throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        return holder!!
      }

      1 -> {
        val view = UiExtensions.inflate(parent, R.layout.item_filter_option)
        val check = BindingViews.findChildViewById(view, R.id.check) as ImageView?
        if (check != null) {
          val name = BindingViews.findChildViewById(view, R.id.name) as TextView?
          if (name != null) {
            val layout = view as ConstraintLayout
            val binding = CheckableItemBinding(layout, check, name)
            // This holder receives clickListener directly instead of the adapter.
            return FilterOptionViewHolder(binding, clickListener)
          }
        } else {
          missingId = R.id.check
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return holder!!
      }

      else -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_domain_device, parent, false)
        // Moved to each ID just before it is looked up, so the throw below names the first child
        // that could not be found; for example, an absent deviceName leaves checkedId at
        // R.id.deviceName.
        var checkedId = R.id.deactivateButton
        val deactivateButton = BindingViews.findChildViewById(view, R.id.deactivateButton) as ImageView?
        if (deactivateButton != null) {
          checkedId = R.id.deviceIcon
          val deviceIcon = BindingViews.findChildViewById(view, R.id.deviceIcon) as ImageView?
          if (deviceIcon != null) {
            checkedId = R.id.deviceIsCurrentIcon
            val deviceIsCurrentIcon = BindingViews.findChildViewById(view, R.id.deviceIsCurrentIcon) as ImageView?
            if (deviceIsCurrentIcon != null) {
              checkedId = R.id.deviceIsCurrentText
              val deviceIsCurrentText = BindingViews.findChildViewById(view, R.id.deviceIsCurrentText) as TextView?
              if (deviceIsCurrentText != null) {
                checkedId = R.id.deviceName
                val deviceName = BindingViews.findChildViewById(view, R.id.deviceName) as TextView?
                if (deviceName != null) {
                  checkedId = R.id.lastUsedDate
                  val lastUsedDate = BindingViews.findChildViewById(view, R.id.lastUsedDate) as TextView?
                  if (lastUsedDate != null) {
                    val layout = view as LinearLayout
                    val binding =
                      DomainDeviceBinding(
                        layout,
                        deactivateButton,
                        deviceIcon,
                        deviceIsCurrentIcon,
                        deviceIsCurrentText,
                        deviceName,
                        lastUsedDate,
                      )
                    // The holder keeps the adapter and the full binding; onBindViewHolder fills
                    // the name, icon, current-device indicators and date from it.
                    return DeviceViewHolder(this, binding)
                  }
                }
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(checkedId))
        return holder!!
      }
    }
  }
}
