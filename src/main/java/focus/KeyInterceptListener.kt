package focus

/**
 * Taken by the layouts' setOnKeyInterceptListener, which keeps no listener.
 */
interface KeyInterceptListener
