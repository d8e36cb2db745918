package app.exception

import okio.BufferedSource

/**
 * Holds a response [source]; closing the body closes the source.
 */
data class SourceResponseBody(
    @JvmField val source: BufferedSource
) : AutoCloseable {
    /**
     * Closing is delegated to the source; the body owns no other resource.
     */
    override fun close() {
        source.close()
    }
}
