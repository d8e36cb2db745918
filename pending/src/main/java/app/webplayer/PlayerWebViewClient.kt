package app.webplayer

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.state.UiStateLoading

internal class PlayerWebViewClient(
    private val fragment: WebPlayerFragment,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        if (fragment.viewModel.loadState.value == UiStateLoading.Loading) {
            fragment.viewModel.loadState.value = UiStateLoading.Success
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
    }
}
