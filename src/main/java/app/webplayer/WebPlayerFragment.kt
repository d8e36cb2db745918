/*
 * Shows a URL in a WebView, with a progress indicator and an error view around it. onCreateView
 * finds the three views and builds the binding. onViewCreated then sets up the WebView and starts
 * two collectors: one loads or restores the URL from urlState, and the other switches visibility
 * by loadState. The WebView client and the error view's reload button write loadState, which the
 * second collector shows. The loaded URL and the WebView's state are saved in the instance state,
 * so a recreated view can restore the page instead of loading it again.
 */
package app.webplayer

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.ViewModelFactory
import androidx.viewbinding.ViewBindings
import app.binding.ScreenBinding
import app.debug.WebViewDebugState
import app.state.ErrorState
import app.state.UiStateLoading
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.ui.ErrorView

@AndroidEntryPoint
internal class WebPlayerFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the key listener reads it too, so each
     * binding!! here is valid only between those two points.
     */
    internal var binding: ScreenBinding? = null

    internal val viewModel by viewModels<WebPlayerViewModel>()

    /**
     * URL last handed to the WebView; each urlState value is compared with it to choose between
     * restore, load or nothing.
     */
    private var loadedUrl: String? = null

    private val keyListener = WebViewKeyListener(this)

    /**
     * The client and the key listener reach back into this fragment for its binding and view
     * model.
     */
    private val playerWebViewClient = PlayerWebViewClient(this)

    /**
     * The view model comes from the app's components, as a Hilt fragment's does.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelFactory.of(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both values are null on a first start, since onSaveInstanceState has not written them.
        loadedUrl = savedInstanceState?.getString("loadedurl")
        // A var so it can be dropped after the first URL value, and a later emission never
        // restores this old bundle.
        var savedState = savedInstanceState?.getBundle("webviewstate")

        (binding!!.iconView as WebView).apply {

            setOnKeyListener(keyListener)

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                mediaPlaybackRequiresUserGesture = false
                // Appends the view model's device description to the WebView's default user agent,
                // separated by one space.
                userAgentString += " " + viewModel.userAgentSuffix
            }

            webViewClient = playerWebViewClient

            viewLifecycleOwner.lifecycleScope.launch {
                // Example: after recreation with loadedurl X and urlState still X, the bundle is
                // restored; on a first start loadedUrl is null, so X differs and is loaded; a null
                // URL is only recorded and nothing loads.
                viewModel.urlState.collectLatest {
                    // The same URL again means the saved WebView state can be restored instead of reloading
                    if (it == loadedUrl) {
                        if (it != null && savedState != null) {
                            restoreState(savedState!!)
                            // Loading shows the progress until onPageFinished in the client turns
                            // it into Content.
                            viewModel.loadState.value = UiStateLoading.Loading
                        }
                    } else {
                        loadedUrl = it
                        if (it != null) {
                            loadUrl(it)
                            viewModel.loadState.value = UiStateLoading.Loading
                        }
                    }
                    // Runs after every value, so the saved bundle is restored at most once.
                    savedState = null
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadState.collectLatest {
                    // Each state shows just one of the three views; the WebView is made invisible,
                    // not gone, so it keeps its place in the layout while hidden.
                    when (it) {
                        is ErrorState -> {
                            (binding!!.iconView as WebView).isInvisible = true
                            (binding!!.titleView as ErrorView).apply {
                                isVisible = true
                                setErrorDescriptor(it.errorDescriptor)
                            }
                            (binding!!.subtitleView as CircularProgressIndicator).isGone = true
                        }
                        UiStateLoading.Loading -> {
                            (binding!!.iconView as WebView).isInvisible = true
                            (binding!!.titleView as ErrorView).apply {
                                isGone = true
                                // Clears any earlier error so a stale description is not kept once
                                // the error view is hidden.
                                setErrorDescriptor(null)
                            }
                            (binding!!.subtitleView as CircularProgressIndicator).isVisible = true
                        }
                        UiStateLoading.Content -> {
                            (binding!!.iconView as WebView).isVisible = true
                            (binding!!.titleView as ErrorView).apply {
                                isGone = true
                                setErrorDescriptor(null)
                            }
                            (binding!!.subtitleView as CircularProgressIndicator).isGone = true
                        }
                    }
                }
            }
        }

        (binding!!.titleView as ErrorView).setOnButtonClickListener {
            // The reload shows the progress again until the page has finished.
            viewModel.loadState.value = UiStateLoading.Loading
            (binding!!.iconView as WebView).reload()
        }
    }


    override fun onResume() {
        super.onResume()
        (binding!!.iconView as WebView).onResume()
    }

    override fun onPause() {
        super.onPause()
        (binding!!.iconView as WebView).onPause()
    }

    /**
     * Listeners are detached and the WebView destroyed before the binding is dropped; any
     * binding!! access after this throws until onCreateView runs again.
     */
    override fun onDestroyView() {
        (binding!!.iconView as WebView).setOnKeyListener(null)
        (binding!!.titleView as ErrorView).setOnButtonClickListener(null)
        (binding!!.iconView as WebView).destroy()
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val savedWvBundle = Bundle()
        // Once the view is gone nothing is saved, and the screen loads its URL anew.
        val webView = binding?.iconView as WebView? ?: return
        webView.saveState(savedWvBundle)
        outState.putString("loadedurl", loadedUrl)
        // These keys are the ones onViewCreated reads back.
        outState.putBundle("webviewstate", savedWvBundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The views are looked up in order: error view, progress, WebView. Example: if the
        // progress indicator is absent, missingId already holds webPlayerProgress when the lookups
        // stop, so the exception names it.
        val view = inflater.inflate(R.layout.fragment_web_player, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.webPlayerError
        val errorView = ViewBindings.findChildViewById<ErrorView>(view, R.id.webPlayerError)
        if (errorView != null) {
            missingId = R.id.webPlayerProgress
            val loadingProgress = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.webPlayerProgress)
            if (loadingProgress != null) {
                missingId = R.id.webPlayerView
                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webPlayerView)
                if (webView != null) {
                    // The layout's root must be a FrameLayout or this cast throws.
                    val root = view as FrameLayout
                    this.binding = ScreenBinding(root, errorView, loadingProgress, webView, 3)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // WebView remote debugging is switched on once per process, in debuggable builds only
        if (!WebViewDebugState.isDebuggingEnabled &&
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
            // The shared flag stops later instances of this fragment from calling the static
            // setter again.
            WebViewDebugState.isDebuggingEnabled = true
        }
    }
}
