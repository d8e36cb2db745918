/*
 * Hosts the app's root screen: a layout holding a menu, a content fragment container and an
 * overlay fragment container, with the fragment router wired to those containers. During onCreate,
 * super.onCreate runs the registered injection callback, the binding is built, and the router's
 * state is either started on the MAIN screen or rebuilt from the fragments the system restored.
 * Flows from RootViewModel then drive the menu contents, a loading flag that holds focus on the
 * menu, and an error overlay. updateFocus picks one focus owner in this order: error, then
 * overlay, then menu while loading, then content. onDestroy detaches every listener and router
 * link that onCreate set.
 */
package ru.vellanix.fnl.atv.screens.root

import androidx.core.view.ViewCompat
import app.binding.ScreenRootBinding
import app.fragment.FragmentNavigator
import app.fragment.FragmentRouter
import app.fragment.FragmentType
import app.state.ErrorState
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.viewModels
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.root.HierarchyListener
import app.root.RootInjectionCallback
import app.root.MenuKeyListener
import app.root.RootViewModel
import app.root.RootState
import java.io.FileDescriptor
import java.io.PrintWriter
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.ui.ErrorView
import ru.vellanix.fnl.atv.ui.menu.MenuView
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomFrameLayout
import androidx.fragment.app.FragmentActivity
import app.di.ActivityComponentImpl
import app.di.ViewModelFactory
import app.root.RootFocusDispatcher
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Serves as a Dagger Hilt component manager, so injection and the view model factory both use the
 * single component returned by activityComponent.
 */
class RootActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    @Inject
    lateinit var router: FragmentNavigator
    @Inject
    lateinit var screenSwitcher: FragmentRouter
    private lateinit var ui: ScreenRootBinding
    var errorView: ErrorView? = null
    /**
     * Any non-null value sends updateFocus down its error branch, which blocks both containers,
     * just as a shown errorView does.
     */
    var pendingError: Any? = null
    private var menuKeyListener: MenuKeyListener? = null
    /**
     * Follows the view model's loading flow; while true and no overlay or error is shown, both
     * containers block focus so it stays on the menu.
     */
    var keepMenuFocus = false

    /**
     * Read with double-checked locking in activityComponent, so only one component is built even
     * if several threads ask at once.
     */
    @Volatile
    private var _activityComponent: ActivityComponentImpl? = null

    private val lock = Any()

    var injected = false

    init {
        // Registered in the constructor so the callback runs when the context becomes available,
        // before onCreate's body reads any injected field.
        addOnContextAvailableListener(RootInjectionCallback(this))
    }

    private val viewModel: RootViewModel by viewModels()

    /**
     * One listener per container, told apart by the second argument; they react when children are
     * added or removed.
     */
    private val contentContainerListener = HierarchyListener(this, 1)
    private val overlayContainerListener = HierarchyListener(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must stay first, because super.onCreate runs the injection (RootInjectionCallback)
        // before any view is inflated or any injected field is read.
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.screen_root, null, false)
        // Holds the id of the lookup that failed, so the exception names it; e.g. menu found but
        // ic_icon absent leaves missingId at ic_icon.
        var missingId = R.id.variant
        val menuView = ViewBindings.findChildViewById(rootView, R.id.variant) as MenuView?
        if (menuView != null) {
            missingId = R.id.ic_icon
            val iconView = ViewBindings.findChildViewById(rootView, R.id.ic_icon) as FragmentContainerView?
            if (iconView != null) {
                val subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitle) as FragmentContainerView?
                if (subtitleView != null) {
                    val root = rootView as CustomFrameLayout
                    ui = ScreenRootBinding(root, menuView, iconView, subtitleView)
                    root.setFocusDispatcher(RootFocusDispatcher(ui))
                    setContentView(ui.root)
                    val callback = MenuKeyListener(ui, viewModel)
                    // Receives key events that no view in the hierarchy consumed.
                    ViewCompat.addOnUnhandledKeyEventListener(ui.root, callback)
                    menuKeyListener = callback
                    // A fresh start opens MAIN. On restore the FragmentManager has already
                    // re-added the fragments, so the router only resyncs its fields from them.
                    if (savedInstanceState == null) {
                        screenSwitcher.show(FragmentType.MAIN, null, true)
                    } else {
                        screenSwitcher.reset()
                        val fragmentManager = screenSwitcher.fragmentManager
                        val current = fragmentManager.findFragmentById(R.id.subtitle)
                        screenSwitcher.currentFragment = current
                        // With no restored content fragment this is false.
                        screenSwitcher.isDetached = current?.isDetached ?: false
                        screenSwitcher.overlayFragment = fragmentManager.findFragmentById(R.id.ic_icon)
                        // the restored screen type is the one whose fragment class matches the restored content fragment
                        val currentFragment = screenSwitcher.currentFragment
                        var type: FragmentType? = null
                        if (currentFragment != null) {
                            val fragmentClass = currentFragment.javaClass
                            // Stays null when there is no content fragment or no FragmentType has
                            // a matching class.
                            type = FragmentType.values().firstOrNull { it.fragmentClass == fragmentClass }
                        }
                        // The state flow is written only on a change, so collectors are not told
                        // of the same type twice.
                        if (type != screenSwitcher.currentType) {
                            screenSwitcher.currentType = type
                            screenSwitcher.currentTypeState.value = type
                        }
                    }
                    router.activity = this
                    router.router = screenSwitcher
                    ui.contentContainer.setOnHierarchyChangeListener(contentContainerListener)
                    ui.overlayContainer.setOnHierarchyChangeListener(overlayContainerListener)
                    // Sets the initial menu visibility and focus; later child changes arrive
                    // through the hierarchy listeners above.
                    updateMenuVisibility()
                    updateFocus()
                    // Each collector runs in lifecycleScope, so it is cancelled when the activity
                    // is destroyed.
                    lifecycleScope.launch {
                        screenSwitcher.currentTypeFlow.collect { viewModel.onScreenChanged(it) }
                    }
                    ui.menuView.setOnMenuItemClickListener(viewModel::onMenuItemClick)
                    ui.menuView.setOnMenuItemSelectedListener(viewModel::onMenuItemSelected)
                    lifecycleScope.launch {
                        viewModel.uiStates.collect { state -> renderMenu(state) }
                    }
                    lifecycleScope.launch {
                        viewModel.loading.collect { loading ->
                            keepMenuFocus = loading
                            updateFocus()
                        }
                    }
                    lifecycleScope.launch {
                        viewModel.error.collect { error ->
                            errorView?.let { ui.root.removeView(it) }
                            errorView = error?.let {
                                // The overlay shows the error, and its button loads again.
                                ErrorView(this@RootActivity).also { view ->
                                    view.errorDescriptor = it
                                    view.onButtonClickListener = View.OnClickListener { viewModel.onErrorButtonClick() }
                                    ui.root.addView(view)
                                }
                            }
                            updateFocus()
                        }
                    }
                    // Only reached when all three views were found; any missing one falls through
                    // to the throw below.
                    return
                }
                missingId = R.id.subtitle
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }

    override fun onDestroy() {
        // Undoes in turn each link onCreate made, so the key listener, menu, router and containers
        // keep no reference to this activity.
        super.onDestroy()
        val callback = menuKeyListener
        if (callback != null) {
            ViewCompat.removeOnUnhandledKeyEventListener(ui.root, callback)
            // Clears the listener's reference to its target as well as unregistering it.
            callback.target = null
        }
        menuKeyListener = null
        ui.menuView.setOnMenuItemClickListener(null)
        ui.menuView.setOnMenuItemSelectedListener(null)
        router.activity = null
        router.router = null
        ui.contentContainer.setOnHierarchyChangeListener(null)
        ui.overlayContainer.setOnHierarchyChangeListener(null)
        ui.root.setFocusDispatcher(null)
    }

    override fun onStart() {
        super.onStart()
        // No reload while an error is shown; the error stays until its button calls
        // onErrorButtonClick.
        if (viewModel.state.value !is ErrorState) {
            viewModel.load()
        }
    }

    override fun onStop() {
        super.onStop()
        // On a configuration change the view model survives, so its load job keeps running; only a
        // real stop cancels it.
        if (!isChangingConfigurations) {
            viewModel.loadJob?.cancel()
            viewModel.loadJob = null
        }
    }

    override fun generatedComponent(): Any {
        return activityComponent()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // Builds the view models from this activity's component, with the launching intent's
        // extras as their saved-state defaults.
        return ViewModelFactory(this, intent?.extras, activityComponent())
    }

    fun activityComponent(): ActivityComponentImpl {
        if (_activityComponent == null) {
            synchronized(lock) {
                if (_activityComponent == null) {
                    _activityComponent = ActivityComponentImpl(this)
                }
            }
        }
        // Non-null here, since the block above assigns it whenever it was null.
        return _activityComponent!!
    }

    private fun View.clearFocusIfNeeded() {
        if (hasFocus())
            clearFocus()
    }

    fun updateMenuVisibility() {
        // INVISIBLE rather than GONE, so the menu keeps its layout space while content is empty.
        ui.menuView.visibility = if (ui.contentContainer.childCount > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * With no error, an overlay child wins, then keepMenuFocus, then the content container. Any
     * error blocks both containers and hands focus to the error view.
     */
    fun updateFocus() {
        val childCount = ui.overlayContainer.childCount

        if (pendingError == null && errorView == null) {
            when {
                childCount > 0 -> {
                    // the overlay container takes the focus while it has children
                    ui.menuView.clearFocusIfNeeded()
                    ui.contentContainer.clearFocusIfNeeded()
                    ui.overlayContainer.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    // The last child is drawn on top, so it is the one that should hold focus.
                    val lastChild = ui.overlayContainer.getChildAt(childCount - 1)
                    if (!lastChild.hasFocus()) {
                        lastChild.requestFocus()
                    }
                }
                // Only reached with no overlay children, so blocking the overlay here costs
                // nothing.
                keepMenuFocus -> {
                    ui.contentContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    ui.overlayContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    ui.contentContainer.clearFocusIfNeeded()
                }
                else -> {
                    // Lets focus into content while the overlay is blocked; requestFocus is
                    // skipped when content already holds focus, to avoid moving it.
                    ui.contentContainer.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    ui.overlayContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    ui.menuView.clearFocusIfNeeded()
                    if (!ui.contentContainer.hasFocus()) {
                        ui.contentContainer.requestFocus()
                    }
                }
            }
        } else {
            // Both containers block focus so D-pad moves cannot leave the error overlay.
            ui.contentContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

            ui.overlayContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            ui.contentContainer.clearFocusIfNeeded()
            ui.overlayContainer.clearFocusIfNeeded()
            // The error overlay's button takes the focus, so Retry can be pressed.
            errorView?.let { if (!it.hasFocus()) it.requestFocus() }
        }
    }

    /**
     * Shows the menu entries, the highlighted one and whether the menu is open. An opened menu
     * takes the focus; a closed one gives it back to whatever updateFocus picks.
     */
    private fun renderMenu(state: RootState) {
        val menu = ui.menuView
        // Items are set again on each state, so the menu follows any change in the view model's
        // list.
        menu.items = viewModel.menuItems
        menu.selectedPosition = state.selected
        // Focus changes only when expanded flips, so repeated states with the same visibility do
        // not take focus from the user.
        if (menu.expanded != state.menuVisible) {
            menu.expanded = state.menuVisible
            if (state.menuVisible) {
                menu.requestFocus()
            } else {
                updateFocus()
            }
        }
    }

}
