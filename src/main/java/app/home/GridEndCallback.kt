package app.home

/**
 * Runs target; kind 27 is a grid scroll helper's callback, so a row's end reaches its handler.
 */
class GridEndCallback(private val kind: Int, private val target: Runnable) : Runnable {

    override fun run() {
        target.run()
    }
}
