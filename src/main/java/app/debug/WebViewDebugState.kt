package app.debug

/**
 * Whether WebView remote debugging was already switched on in this process.
 */
object WebViewDebugState {
    var isDebuggingEnabled = false
}
