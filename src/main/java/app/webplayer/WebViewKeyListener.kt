/*
 * Handles the back key for the player's WebView. When the key is released, it steps back in the
 * page history if it can. Otherwise it passes the press to the activity's back dispatcher.
 */
package app.webplayer

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

internal class WebViewKeyListener(
    private val fragment: WebPlayerFragment,
) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val isBackButton = keyCode == KeyEvent.KEYCODE_BACK
        if (isBackButton) handleBackButton(event)
        // Back is consumed on both down and up, so default handling never sees it and each press
        // acts once, on release.
        return isBackButton
    }

    private fun handleBackButton(event: KeyEvent) {
        val actionUp = event.action == KeyEvent.ACTION_UP
        if (actionUp) {
            val webViewBackable = (fragment.binding!!.iconView as WebView).canGoBack()
            when {
                webViewBackable -> (fragment.binding!!.iconView as WebView).goBack()
                else -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
