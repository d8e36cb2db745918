package ru.vellanix.fnl.atv.screens.root

import L.N_2
import P3.ScreenBinding
import S3.FragmentNavigator
import S3.FragmentRouter
import S3.FragmentType
import Y3.ErrorState
import a.a_2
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
import app.root.RootViewCallback
import app.root.RootViewModel
import java.io.FileDescriptor
import java.io.PrintWriter
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.ui.ErrorView
import ru.vellanix.fnl.atv.ui.menu.MenuView
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomFrameLayout

/**
 * Root screen with a menu, an overlay container (R.id.ic_icon) and a content container
 * (R.id.subtitle). It drives its fragment host through every lifecycle callback and decides which
 * of the three gets focus.
 */
class RootActivity : c.i_2(), t2.b_2 {
    @Inject
    lateinit var router: FragmentNavigator
    @Inject
    lateinit var screenSwitcher: FragmentRouter
    private lateinit var ui: ScreenBinding
    var errorView: ErrorView? = null
    var pendingError: O0.j_2? = null
    private var rootViewCallback: RootViewCallback? = null
    /**
     * Mirrors the view model's loading flag. While true, updateFocus keeps both containers from
     * taking focus.
     */
    var keepMenuFocus = false

    private var mCreated = false
    private var mResumed = false

    private var saveState: F1.c_2? = null

    @Volatile
    private var _activityComponent: r2.b_2? = null

    /**
     * Only the host in field b is ever used. Every fragment-manager call below goes through it.
     */
    private val fragmentHelper = X0.d_2(13, Y.y_2(this))

    private val lifecycle = LifecycleRegistry(this)

    private var mStopped = true

    init {
        (e.c as l.p_2).d("android:support:lifecycle", Y.v_2(this, 0))
        h(Y.w_2(this, 0))
        n.add(Y.w_2(this, 1))
        i(Y.x_2(this, 0))
    }

    private val lock = Any()

    var injected = false

    init {
        i(RootInjectionCallback(this))
    }

    private val viewModel: RootViewModel by viewModels()

    private val insetsListener = HierarchyListener(this, 1)
    private val menuContainerListener = HierarchyListener(this, 0)

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // The fragment host's view factory gets the first try. The platform inflater is used only
        // when that returns null.
        return (fragmentHelper.b as Y.y_2).m.f.onCreateView(parent, name, context, attrs) ?: super.onCreateView(parent, name, context, attrs)
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return (fragmentHelper.b as Y.y_2).m.f.onCreateView(null, name, context, attrs) ?: super.onCreateView(name, context, attrs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must stay first, because it runs super.onCreate through dispatchCreate before any view
        // is inflated or any injected field is read.
        initSavedState(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.screen_root, null, false)
        // Holds the ID of the lookup being tried. Each successful lookup moves it on, so the
        // exception below names the first missing view. For example, if the menu is found but
        // R.id.ic_icon is not, the message names R.id.ic_icon.
        var missingId = R.id.variant
        val menuView = a_2.y(rootView, R.id.variant) as MenuView?
        if (menuView != null) {
            missingId = R.id.ic_icon
            val iconView = a_2.y(rootView, R.id.ic_icon) as FragmentContainerView?
            if (iconView != null) {
                val subtitleView = a_2.y(rootView, R.id.subtitle) as FragmentContainerView?
                if (subtitleView != null) {
                    val root = rootView as CustomFrameLayout
                    ui = ScreenBinding(root, menuView, iconView, subtitleView)
                    root.setFocusDispatcher(X0.c_2(19, ui))
                    setContentView(ui.root)
                    val callback = RootViewCallback(ui, viewModel)
                    N_2.a(ui.root, callback)
                    rootViewCallback = callback
                    // A fresh start shows MAIN. After recreation the fragments already exist, so
                    // only the switcher's bookkeeping is rebuilt from the two containers.
                    if (savedInstanceState == null) {
                        screenSwitcher.show(FragmentType.MAIN, null, true)
                    } else {
                        screenSwitcher.reset()
                        val fragmentManager = screenSwitcher.fragmentManager
                        val current = fragmentManager.B(R.id.subtitle)
                        screenSwitcher.currentFragment = current
                        // With no restored content fragment the screen counts as not hidden.
                        screenSwitcher.isCurrentHidden = current?.B ?: false
                        screenSwitcher.overlayFragment = fragmentManager.B(R.id.ic_icon)
                        // the restored screen type is the one whose fragment class matches the restored content fragment
                        val currentFragment = screenSwitcher.currentFragment
                        var type: FragmentType? = null
                        if (currentFragment != null) {
                            val fragmentClass = currentFragment.javaClass
                            // Stays null when there is no content fragment or no type has a
                            // matching class.
                            type = FragmentType.values().firstOrNull { it.fragmentClass == fragmentClass }
                        }
                        // Both fields are written only when the type differs, so an unchanged
                        // restore publishes nothing new.
                        if (type != screenSwitcher.currentType) {
                            screenSwitcher.currentType = type
                            screenSwitcher.currentTypeState.value = type
                        }
                    }
                    // The router holds this activity until onDestroy clears it.
                    router.activity = this
                    router.router = screenSwitcher
                    ui.subtitleView.setOnHierarchyChangeListener(insetsListener)
                    ui.iconView.setOnHierarchyChangeListener(menuContainerListener)
                    // This computes the initial menu visibility and focus for any containers
                    // restored above.
                    updateMenuVisibility()
                    updateFocus()
                    lifecycleScope.launch {
                        screenSwitcher.currentTypeFlow.collect { viewModel.onScreenChanged(it) }
                    }
                    ui.variant.setOnMenuItemClickListener(viewModel::onMenuItemClick)
                    ui.variant.setOnMenuItemSelectedListener(viewModel::onMenuItemSelected)
                    lifecycleScope.launch {
                        viewModel.loading.collect { loading ->
                            keepMenuFocus = loading
                            updateFocus()
                        }
                    }
                    lifecycleScope.launch {
                        viewModel.error.collect { error ->
                            errorView?.let { ui.root.removeView(it) }
                            errorView = error?.let { ErrorView(this@RootActivity).also { view -> ui.root.addView(view) } }
                            updateFocus()
                        }
                    }
                    return
                }
                missingId = R.id.subtitle
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }

    override fun onDestroy() {
        // Runs super.onDestroy and the fragment teardown before the listeners and callbacks are
        // detached.
        destroy()
        val callback = rootViewCallback
        if (callback != null) {
            N_2.j(ui.root, callback)
            callback.target = null
        }
        rootViewCallback = null
        ui.variant.setOnMenuItemClickListener(null)
        ui.variant.setOnMenuItemSelectedListener(null)
        router.activity = null
        router.router = null
        ui.subtitleView.setOnHierarchyChangeListener(null)
        ui.iconView.setOnHierarchyChangeListener(null)
        ui.root.setFocusDispatcher(null)
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        if (super.onMenuItemSelected(featureId, item)) {
            return true
        } else if (featureId == Window.FEATURE_CONTEXT_MENU) {
            // Context-menu selections that super did not handle are passed to the fragment
            // manager.
            return (fragmentHelper.b as Y.y_2).m.j()
        } else {
            return false
        }
    }

    override fun onPause() {
        super.onPause()
        mResumed = false
        (fragmentHelper.b as Y.y_2).m.u(5)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onPostResume() {
        super.onPostResume()
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val fragmentManager = (fragmentHelper.b as Y.y_2).m
        // These three flags are cleared before each forward state change here and in
        // dispatchCreate and dispatchStart. dispatchStop sets two of them instead.
        fragmentManager.I = false
        fragmentManager.J = false
        fragmentManager.P.g = false
        fragmentManager.u(7)
    }

    override fun onResume() {
        // Called ahead of super, the same way as in onStateNotSaved, onActivityResult,
        // onRequestPermissionsResult and dispatchStart.
        fragmentHelper.J()
        super.onResume()
        mResumed = true
        (fragmentHelper.b as Y.y_2).m.z(true)
    }

    override fun onStart() {
        dispatchStart()
        val model = viewModel
        // An existing ErrorState is kept across restarts instead of starting a new load.
        if (model.state.value !is ErrorState<*>) {
            model.load()
        }
    }

    override fun onStateNotSaved() {
        fragmentHelper.J()
    }

    override fun onStop() {
        dispatchStop()
        val model = viewModel
        // The load job is dropped only on a real stop. A configuration change leaves it running
        // for the recreated activity.
        if (!isChangingConfigurations) {
            model.loadJob?.a(null)
            model.loadJob = null
        }
    }

    override fun c(): Any {
        return activityComponent().c()
    }

    override fun f(): ViewModelProvider.Factory {
        // The delegate factory is built once, from the launching intent's extras, and reused
        // afterwards.
        if (g == null) {
            val extras = if (intent != null) intent.extras else null
            g = SavedStateViewModelFactory(application, this, extras)
        }
        val delegateFactory = g
        val factories = (K0.a_2.t(q2.a_2::class.java, this) as q2.a_2).a()
        return q2.f(factories.b as u2.b_2, delegateFactory, factories.c as t1.e_2)
    }

    fun activityComponent(): r2.b_2 {
        // Double-checked locking. The field is @Volatile, so a thread that skips the lock still
        // sees the finished component, and only one instance is ever created.
        if (_activityComponent == null) {
            synchronized(lock) {
                if (_activityComponent == null) {
                    _activityComponent = r2.b_2(this)
                }
            }
        }
        return _activityComponent!!
    }

    private fun View.clearFocusIfNeeded() {
        if (hasFocus())
            clearFocus()
    }

    // Moves started fragments (and their view lifecycles) back to an earlier state; true if any was changed
    private fun execPendingActions(manager: Y.P_2): Boolean {
        var hadNotMarked = false
        for (item in manager.c.l()) {
            val fragment = item as Y.u_2? ?: continue
            if (fragment.u?.n != null) {
                hadNotMarked = hadNotMarked or execPendingActions(fragment.i())
            }
            val viewLifecycleOwner = fragment.S
            if (viewLifecycleOwner != null) {
                viewLifecycleOwner.g()
                if (viewLifecycleOwner.e.currentState >= Lifecycle.State.STARTED) {
                    fragment.S.e.g()
                    hadNotMarked = true
                }
            }
            if (fragment.R.currentState >= Lifecycle.State.STARTED) {
                fragment.R.g()
                hadNotMarked = true
            }
        }
        return hadNotMarked
    }

    private fun dispatchDestroy() {
        super.onDestroy()
        (fragmentHelper.b as Y.y_2).m.l()
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun updateMenuVisibility() {
        // INVISIBLE rather than GONE, so the menu keeps its layout space while the content
        // container is empty.
        ui.variant.visibility = if (ui.subtitleView.childCount > 0) View.VISIBLE else View.INVISIBLE
    }

    private fun dispatchStart() {
        fragmentHelper.J()
        super.onStart()

        mStopped = false

        val host = fragmentHelper.b as Y.y_2
        // This block runs only on the first start of this activity instance.
        if (!mCreated) {
            mCreated = true
            val fragmentManager = host.m
            fragmentManager.I = false
            fragmentManager.J = false
            fragmentManager.P.g = false
            fragmentManager.u(4)
        }

        host.m.z(true)

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val fragmentManager = host.m
        fragmentManager.I = false
        fragmentManager.J = false
        fragmentManager.P.g = false
        fragmentManager.u(5)
    }

    private fun dispatchStop() {
        super.onStop()
        mStopped = true
        // repeat until no fragment is left in a started state
        while (execPendingActions((fragmentHelper.b as Y.y_2).m)) {
        }

        val fragmentManager = (fragmentHelper.b as Y.y_2).m
        fragmentManager.J = true
        fragmentManager.P.g = true
        fragmentManager.u(4)

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    private fun destroy() {
        dispatchDestroy()
        // Clearing the extras lets the next initSavedState assign them again.
        saveState?.b = null
    }

    private fun dispatchCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val fragmentManager = (fragmentHelper.b as Y.y_2).m
        fragmentManager.I = false
        fragmentManager.J = false
        fragmentManager.P.g = false
        fragmentManager.u(1)
    }

    fun updateFocus() {
        val childCount = ui.iconView.childCount

        // Focus priority works like this. A pending or shown error blocks both containers.
        // Otherwise the overlay wins while it has children, then the menu while loading, then the
        // content.
        if (pendingError == null && errorView == null) {
            when {
                childCount > 0 -> {
                    // the overlay container takes the focus while it has children
                    ui.variant.clearFocusIfNeeded()
                    ui.subtitleView.clearFocusIfNeeded()
                    ui.iconView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    // The last child is the most recently added overlay, and it is the one that
                    // receives focus.
                    val lastChild = D0.g_2.l(ui.iconView, childCount - 1)
                    if (!lastChild.hasFocus()) {
                        lastChild.requestFocus()
                    }
                }
                keepMenuFocus -> {
                    ui.subtitleView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    ui.iconView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    ui.subtitleView.clearFocusIfNeeded()
                }
                else -> {
                    ui.subtitleView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    ui.iconView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    ui.variant.clearFocusIfNeeded()
                    if (!ui.subtitleView.hasFocus()) {
                        ui.subtitleView.requestFocus()
                    }
                }
            }
        } else {
            ui.subtitleView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

            ui.iconView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            ui.subtitleView.clearFocusIfNeeded()
            ui.iconView.clearFocusIfNeeded()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragmentHelper.J()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        fragmentHelper.J()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<out String>?) {
        super.dump(prefix, fd, writer, args)

        if (args != null && args.isNotEmpty()) {
            // these options are handled by the platform itself on the given versions
            when (args[0]) {
                "--translation" -> if (Build.VERSION.SDK_INT >= 31) return
                "--dump-dumpable", "--list-dumpables" -> if (Build.VERSION.SDK_INT >= 33) return
                "--contentcapture" -> if (Build.VERSION.SDK_INT >= 29) return
                "--autofill" -> return
            }
        }
        writer.print(prefix)
        writer.print("Local FragmentActivity ")
        writer.print(Integer.toHexString(System.identityHashCode(this)))
        writer.println(" State:")
        // Nested lines are indented by two more spaces than the caller's prefix.
        val innerPrefix = "$prefix  "
        writer.print(innerPrefix)
        writer.print("mCreated=")
        writer.print(mCreated)
        writer.print(" mResumed=")
        writer.print(mResumed)
        writer.print(" mStopped=")
        writer.print(mStopped)
        if (application != null) {
            val store = d()
            val provider = A.h(store, f0.a_2.c, d0.a_2.b)
            val modelClass = f0.a_2::class
            val name = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val loaders = (provider.m(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$name") as f0.a_2).b
            if (loaders.c > 0) {
                writer.print(innerPrefix)
                writer.println("Loaders:")
                if (loaders.c > 0) {
                    if (loaders.b[0] != null) {
                        throw ClassCastException()
                    }
                    writer.print(innerPrefix)
                    writer.print("  #")
                    writer.print(loaders.a[0])
                    writer.print(": ")
                    throw NullPointerException()
                }
            }
        }
        (fragmentHelper.b as Y.y_2).m.v(prefix, fd, writer, args)
    }

    private fun initSavedState(savedInstanceState: Bundle?) {
        dispatchCreate(savedInstanceState = savedInstanceState)
        val retainedManager = activityComponent().d as r2.b_2
        val owner = retainedManager.c
        val context = retainedManager.d as c.i_2
        val factory = q2.d_2(1, context)
        val store = owner.d()
        val extras = owner.a()
        val provider = A.h(store, factory, extras)
        val modelClass = r2.d_2::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val holder = (provider.m(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$name") as r2.d_2).c
        saveState = holder
        // Extras are assigned only while the holder has none, so repeated calls keep the first
        // value until destroy clears it.
        if (holder.b == null) {
            val defaultExtras = a()
            K0.a_2.e(holder.a, "setExtras should only be called for an Activity that extends ComponentActivity")
            holder.b = defaultExtras
        }
    }
}
