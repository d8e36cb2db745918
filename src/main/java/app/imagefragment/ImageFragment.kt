/*
 * A fragment that fills a detail layout and loads one image twice with Coil: once into an
 * ImageViewTarget on the root view, whose background starts as a circular progress drawable, and
 * once into the logo view. It also joins the Hilt graph: getContext and the layout inflater hand
 * out a context wrapper built from the host context, and the first onAttach creates the component
 * under a lock. onCreateView must run before onViewCreated, because it fills the binding that
 * onViewCreated reads and onDestroyView clears.
 */
package app.imagefragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.binding.DetailBinding
import dagger.hilt.internal.Preconditions
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import androidx.fragment.app.Fragment
import dagger.hilt.internal.GeneratedComponentManager
import androidx.viewbinding.ViewBindings
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import dagger.hilt.android.flags.FragmentGetContextFix
import listeners.RequestListener
import targets.ImageViewTarget
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class ImageFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Wrapper around the host context, built once by initializeComponentContext and returned by
     * getContext from then on.
     */
    @JvmField
    var componentContext: ContextWrapper? = null

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread has set.
     */
    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null

    @JvmField
    var _binding: DetailBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Read by getContext: when true, getContext still hands out the wrapper even though the host
     * context is gone.
     */
    @JvmField
    var disableGetContextFix = false

    @JvmField
    val componentManagerLock = Any()

    /**
     * Shared by both onAttach overloads, so the component lookup runs once however many times
     * attach is called.
     */
    @JvmField
    var injected = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that it does not hold views after the view hierarchy is destroyed.
        _binding = null
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Views inflated by this fragment get the component wrapper as their context, not the
        // plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val drawable = CircularProgressDrawable(requireContext())
        binding.root.background = drawable

        // The same image is requested twice: once into a target on the root view with the loading
        // drawable, and once straight into the logo view.
        // The address is a setting: the system property "fnl.palette.url" replaces the code's own.
        val imageUrl = System.getProperty("fnl.palette.url") ?: "https://api-2a.2fnl.com/upload/s4y_teams/293/BigImage/preview/Kuban.png"
        val builder = ImageRequest.Builder(requireContext())
        builder.data(imageUrl)
        // Asks Coil for a software bitmap, so the target can read and draw it without hardware
        // bitmap limits.
        builder.allowHardware(false)
        builder.target(ImageViewTarget(view, drawable, this))
        builder.listener(RequestListener())
        val backgroundRequest = builder.build()
        SingletonImageLoader.get(requireContext()).enqueue(backgroundRequest)

        val logoView: ImageView = binding.logoView
        // The logo request uses the logo view's own context and loader, and has no listener or
        // hardware setting.
        val imageLoader = SingletonImageLoader.get(logoView.context)
        val logoBuilder = ImageRequest.Builder(logoView.context)
        logoBuilder.data(imageUrl)
        logoBuilder.target(logoView)
        val request = logoBuilder.build()
        imageLoader.enqueue(request)
    }

    fun initializeComponentContext() {
        // Runs only the first time: later calls keep the first wrapper, so the context it wraps is
        // fixed from the first attach on.
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(context, this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // Wraps the default factory so that view models are built through the fragment's
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    override fun getContext(): Context? {
        // Unless disableGetContextFix is set, a fragment with no host context reports null instead
        // of a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // A second attach to a different activity is rejected, because the stored wrapper still
        // points at the first one.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Checks that the component is the fragment's injector.
            (generatedComponent() as ImageFragmentInjector).javaClass
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Same steps as the Activity overload but without its activity check; the injected flag
        // keeps the component lookup to one run if both overloads are called.
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Checks that the component is the fragment's injector.
            (generatedComponent() as ImageFragmentInjector).javaClass
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required child is looked up in turn, and id is set before each lookup. If, say, the
        // third text view is absent, the chain stops with id holding that view's ID and falls
        // through to the throw, which names it.
        val view = inflater.inflate(2131623988, container, false)
        var id = 2131427544
        val textView1 = ViewBindings.findChildViewById(view, 2131427544) as AppCompatTextView?
        if (textView1 != null) {
            id = 2131427545
            val textView2 = ViewBindings.findChildViewById(view, 2131427545) as AppCompatTextView?
            if (textView2 != null) {
                id = 2131427763
                val textView3 = ViewBindings.findChildViewById(view, 2131427763) as AppCompatTextView?
                if (textView3 != null) {
                    id = 2131427764
                    val textView4 = ViewBindings.findChildViewById(view, 2131427764) as AppCompatTextView?
                    if (textView4 != null) {
                        id = 2131427853
                        val textView5 = ViewBindings.findChildViewById(view, 2131427853) as AppCompatTextView?
                        if (textView5 != null) {
                            id = 2131428071
                            val logoView = ViewBindings.findChildViewById(view, 2131428071) as ImageView?
                            if (logoView != null) {
                                id = 2131428129
                                val textView6 = ViewBindings.findChildViewById(view, 2131428129) as AppCompatTextView?
                                if (textView6 != null) {
                                    // The root must be a FrameLayout, and the binding takes the
                                    // root plus the seven children in lookup order.
                                    val layout = view as FrameLayout
                                    _binding = DetailBinding(
                                        layout, textView1, textView2, textView3, textView4, textView5,
                                        logoView, textView6
                                    )
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then names the view that was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
