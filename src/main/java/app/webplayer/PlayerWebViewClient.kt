/*
 * Moves the load state shared through the fragment's view model as the WebView reports on the
 * page. A finished page turns Loading into Content. A main-frame error becomes an ErrorState built
 * by the view model's error mapper. The fragment watches this state to switch its views.
 */
package app.webplayer

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.state.ErrorState
import app.state.UiStateLoading
import java.io.IOException

internal class PlayerWebViewClient(
    private val fragment: WebPlayerFragment,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        // Only Loading moves to Content, so an ErrorState that is already set is not replaced when
        // the page finishes.
        if (fragment.viewModel.loadState.value == UiStateLoading.Loading) {
            fragment.viewModel.loadState.value = UiStateLoading.Content
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Only the page itself failing shows the error view; a failed image or script does not.
        if (request.isForMainFrame) {
            // A null description gives an IOException with a null message.
            val failure = IOException(error.description?.toString())
            fragment.viewModel.loadState.value = ErrorState(fragment.viewModel.errorMapper.map(failure, true))
        }
    }
}
