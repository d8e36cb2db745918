/*
 * Hosts a side menu: a vertical grid of items over a background that cross-fades between collapsed
 * and expanded. Changing expanded animates the background and switches the level drawable and
 * adapter between states. It also blocks or allows focus into the grid. items and selectedPosition
 * are pushed together into the adapter and the grid's selection. Grid selection changes report the
 * item through onMenuItemSelectedListener, while clicks go through the adapter's listener. The
 * touch overrides make a collapsed menu ignore touches beyond its collapsed width.
 */
package ru.vellanix.fnl.atv.ui.menu

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MenuViewBinding
import layouthelper.ContentViewHeightHelper
import menulist.MenuAdapter
import menulist.MenuItem
import menupresenter.MenuItemPresenter
import ru.vellanix.fnl.atv.R
import androidx.viewbinding.ViewBindings

class MenuView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private lateinit var contentViewHeightHelper: ContentViewHeightHelper

    /**
     * Only a real change reaches updateExpanded.
     */
    var expanded: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            updateExpanded(value)
        }

    /**
     * A new position is pushed with the current items.
     */
    var selectedPosition: Int = 0
        set(value) {
            if (value == field) return
            field = value
            updateSelection(value, items)
        }

    var onMenuItemSelectedListener: ((MenuItem) -> Unit)? = null

    private val binding: MenuViewBinding

    /**
     * Runs before the property initializers below, which need binding, since initializers and init
     * blocks run in textual order.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.menu_view, this)
        val gridView = ViewBindings.findChildViewById(this, R.id.grid_view) as VerticalGridView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.grid_view)
            )
        val imageLevel = ViewBindings.findChildViewById(this, R.id.image_level) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.image_level)
            )
        binding = MenuViewBinding(this, gridView, imageLevel)
    }

    internal val adapter = MenuAdapter(
        listOf(
            MenuItemPresenter(context)
        )
    )

    private val background =
        resources.getDrawable(R.drawable.menu_background, context.theme) as TransitionDrawable
    /**
     * Holds level 0 when collapsed and 1 when expanded.
     */
    internal val levelDrawable = binding.imageLevel.drawable
    private val collapsedWidth = resources.getDimensionPixelSize(R.dimen.menu_collapsed_width)

    /**
     * Reads expanded when it runs, not when it is posted.
     */
    private val transitionRunnable = Runnable {
        levelDrawable.level = if (expanded) 1 else 0

        adapter.expanded = expanded
    }

    /**
     * Compared by identity, so a new list with equal contents still updates the adapter, while
     * reassigning the same instance does nothing.
     */
    var items: List<MenuItem> = emptyList()
        set(value) {
            if (value === field) return
            field = value
            updateSelection(selectedPosition, value)
        }

    /**
     * Stored in the adapter itself, not in this view.
     */
    var onMenuItemClickListener: ((MenuItem) -> Unit)?
        get() = adapter.onMenuItemClickListener
        set(value) {
            adapter.onMenuItemClickListener = value
        }

    // The forms the root screen calls, the same as assigning the properties.

    @JvmName("assignOnMenuItemClickListener")
    fun setOnMenuItemClickListener(listener: ((MenuItem) -> Unit)?) {
        onMenuItemClickListener = listener
    }

    @JvmName("assignOnMenuItemSelectedListener")
    fun setOnMenuItemSelectedListener(listener: ((MenuItem) -> Unit)?) {
        onMenuItemSelectedListener = listener
    }

    init {
        val childSelectedListener = object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                // getOrNull skips positions outside the current list instead of throwing.
                items.getOrNull(position)?.let { onMenuItemSelectedListener?.invoke(it) }
            }
        }

        binding.view.apply {
            // The grid itself never takes focus; focus goes to its item views.
            isFocusable = false
            setVerticalSpacing(resources.getDimensionPixelOffset(R.dimen.menu_vertical_spacring))

            adapter = this@MenuView.adapter

            setOnChildViewHolderSelectedListener(childSelectedListener)
        }

        background.isCrossFadeEnabled = false
        setBackground(background)

        // Still detached here, so the initial collapsed state is applied with resetTransition and
        // no animation.
        updateExpanded(expanded)
        updateSelection(selectedPosition, items)
    }

    /**
     * When attached, the background animates for 350 ms. When detached, it jumps straight to its
     * final state. For example, expanding while attached animates the background, then sets level
     * 1 and adapter.expanded 350 ms later, while collapsing applies level 0 at once.
     */
    private fun updateExpanded(expanded: Boolean) {
        if (isAttachedToWindow) {
            if (expanded) {
                background.startTransition(350)
            } else {
                background.reverseTransition(350)
            }
        } else {
            if (expanded) {
                background.startTransition(0)
            } else {
                background.resetTransition()
            }
        }

        // Any pending delayed apply is cancelled, so only the path chosen below applies the state.
        binding.view.removeCallbacks(transitionRunnable)
        if (isAttachedToWindow && expanded) {
            // Expanded content is shown once the background transition has finished
            binding.view.postDelayed(transitionRunnable, 350L)
        } else {
            levelDrawable.level = if (expanded) 1 else 0

            adapter.expanded = expanded
        }

        // A collapsed grid blocks focus from reaching its items.
        binding.view.descendantFocusability =
            if (expanded) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS

        if (!expanded) {
            // Clearing focus keeps it from staying on an item once the menu collapses.
            binding.view.clearFocus()
        }
    }

    private fun updateSelection(selectedPosition: Int, items: List<MenuItem>) {
        // The adapter gets its items before the grid is told the position, so the position refers
        // to the new list.
        fun updateSelectionInner() {
            adapter.setItems(selectedPosition, items)
            binding.view.selectedPosition = selectedPosition
        }
        // While the grid computes a layout, the update is posted to run later instead of at once.
        if (binding.view.isComputingLayout) {
            binding.view.post { updateSelectionInner() }
        } else {
            updateSelectionInner()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While collapsed, touches outside the collapsed strip are ignored
        if (ev != null && !expanded && ev.x > collapsedWidth) {
            return false
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * A new helper is created on each attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        contentViewHeightHelper = ContentViewHeightHelper(binding.view)
    }

    /**
     * Removes the helper's pre-draw listener from its view's tree observer.
     */
    override fun onDetachedFromWindow() {
        contentViewHeightHelper.view.viewTreeObserver
            .removeOnPreDrawListener(contentViewHeightHelper.preDrawListener)

        super.onDetachedFromWindow()
    }

    /**
     * Touches are consumed only while expanded; a collapsed menu reports them unhandled so they
     * pass on.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return expanded
    }
}
