package app.ui

import focus.FocusDispatcher

/**
 * Shared callback: [kind] 16 is a screen's focus dispatcher, which keeps the layout's own focus
 * behaviour; kind 27 runs [target] (a Runnable), e.g. a grid's load-more callback.
 */
class ViewCallback(
    private val kind: Int,
    private val target: Any?,
) : FocusDispatcher, Runnable {

    override fun run() {
        if (kind == 27) {
            (target as Runnable).run()
        }
    }
}
