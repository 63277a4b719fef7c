/*
 * A toolbar view that wraps an inner Toolbar with its own title TextView, a container of icon
 * buttons and a slot for one custom view. attachToActivity makes the inner Toolbar the activity's
 * action bar with an up arrow and the window title hidden, so the visible title is the one set
 * through title or setTitle. setMenu rebuilds the button row from AppToolbarMenuItem entries
 * through addButton. Views are found again by tag: the custom view when it is replaced, and the
 * favourite button in setFavoriteButtonState.
 */
package com.zenrorio.phoenix.views.toolbar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zenrorio.tricoloronline.mobile.R
import java.util.Objects
import valvovia.AppToolbarMenuItem
import androidx.appcompat.app.AppCompatActivity
import valvovia.dpToPx
import valvovia.Coroutines

class AppToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val toolbarTitle: TextView
    private val buttonsContainer: ViewGroup
    private val viewContainer: ViewGroup
    val innerToolbar: Toolbar

    /**
     * Setting this also writes the text to the title view; null clears it.
     */
    var title: String? = null
        set(value) {
            field = value
            toolbarTitle.text = value
        }

    init {
        addView(Coroutines.inflate(this, R.layout.toolbar_app))
        toolbarTitle = findViewById(R.id.toolbar_title)
        buttonsContainer = findViewById(R.id.buttons_container)
        viewContainer = findViewById(R.id.view_container)
        innerToolbar = findViewById(R.id.inner_toolbar)

        // Index 3 of the styleable gives a size in pixels, hence COMPLEX_UNIT_PX; when it is
        // absent the default is the current size, so the title stays as inflated.
        context.theme.obtainStyledAttributes(attrs, R.styleable.AppToolbar, 0, 0).run {
            try {
                toolbarTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimension(3, toolbarTitle.textSize)
                )

            } finally {
                recycle()
            }
        }
    }

    fun addButton(menuItem: AppToolbarMenuItem) {
        val toggleable = menuItem.toggleable
        val tag = menuItem.tag
        val iconResourceId = menuItem.icon

        // Toggleable items become ToggleImageButton with on and off icons and their checked state,
        // and only the favourite one also gets the enabled selector tint; others are plain image
        // buttons with no background and an icon only when one is given.
        val view = if (toggleable) {
            ToggleImageButton(Objects.requireNonNull(context), null).apply {
                setIcons(
                    menuItem.onIcon,
                    iconResourceId
                )
                isChecked = menuItem.isChecked
                foregroundGravity = Gravity.CENTER
                if (tag == TAG_FAVORITE_BUTTON) foregroundTintList = ContextCompat.getColorStateList(context, R.color.selector_enabled_toolbar_button)
            }
        } else {
            AppCompatImageButton(context).apply {
                background = null
                iconResourceId?.let(::setImageResource)
                scaleType = ImageView.ScaleType.CENTER
            }
        }

        tag?.let(view::setTag)
        // Each button is a square of the toolbar_button_size dimension with 16dp padding on every
        // side, added in list order.
        val buttonSize = context.resources.getDimension(R.dimen.toolbar_button_size).toInt()
        view.layoutParams = LinearLayout.LayoutParams(buttonSize, buttonSize)
        val dpToPx = dpToPx(16, context)
        view.setPadding(dpToPx,dpToPx,dpToPx,dpToPx)
        view.setOnClickListener { menuItem.onCLick(menuItem) }
        // Returns true only when a long-click handler exists, so otherwise the long press is not
        // consumed.
        view.setOnLongClickListener { menuItem.onLongClick?.invoke(); menuItem.onLongClick != null }
        buttonsContainer.addView(view)
    }

    fun attachToActivity(titleStringRes: Int?, activity: AppCompatActivity, onBackPressed: () -> Unit) {
        titleStringRes?.let(::setTitle)
        activity.setSupportActionBar(innerToolbar)
        // The !! relies on setSupportActionBar having just installed the action bar.
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar!!.setDisplayShowTitleEnabled(false) // its own title (toolbar_title), not the window's
        activity.supportActionBar!!.show()
        // The up arrow runs the caller's onBackPressed.
        innerToolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun setMenu(toolbarMenuItems: List<AppToolbarMenuItem>) {
        // Clears first, so each call replaces the whole row; an empty list leaves no buttons.
        buttonsContainer.removeAllViews()
        for (menuItem in toolbarMenuItems) addButton(menuItem)
    }

    fun setView(customToolbarView: View) {
        // The title stays hidden from here on; nothing in this class makes it visible again.
        toolbarTitle.visibility = View.GONE
        // Removing the view that carries the tag keeps at most one custom view in the container.
        viewContainer.findViewWithTag<View>(TAG_CUSTOM_VIEW)?.let(viewContainer::removeView)
        // These are FrameLayout params that fill the container, centred vertically.
        customToolbarView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        customToolbarView.tag = TAG_CUSTOM_VIEW
        viewContainer.addView(customToolbarView)
    }

    /**
     * Checks the favourite button as [state] says; Initial (nothing known, e.g. the live player's
     * state refreshed with no offer) leaves it as the last known state set it.
     */
    fun setFavoriteButtonState(state: favoritebutton.FavoriteButtonState) {
        val known = state as? favoritebutton.FavoriteButtonState.Toggled ?: return
        // The lookup covers the whole toolbar tree; if no favourite button was added, nothing
        // changes.
        findViewWithTag<ToggleImageButton>(TAG_FAVORITE_BUTTON)?.isChecked = known.isChecked
    }

    fun setTitle(@StringRes titleResourceId: Int) {
        // Goes through the title setter, so the TextView updates too.
        title = context.getString(titleResourceId)
    }

    /**
     * Tags used both to mark views when they are added and to find them again later.
     */
    companion object {
        private const val TAG_CUSTOM_VIEW = "custom_view_tag"
        private const val TAG_FAVORITE_BUTTON = "favorite-button-tag"
    }
}
