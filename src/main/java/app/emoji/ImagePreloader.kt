/*
 * Fetches images through Coil's singleton image loader so they are ready before they are shown,
 * and ignores any load failure. loadImage builds and runs one request per non-empty URL.
 * loadSafely wraps it, and loadPair, loadTriple and preloadImages call it once per URL in order,
 * each load finishing before the next starts.
 */
package app.emoji

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException

class ImagePreloader(context: Context, kind: Int) {
    /**
     * Kind 1 keeps the application context, and every other kind keeps the context exactly as
     * passed.
     */
    val context: Context = when (kind) {
        1 -> context.applicationContext
        else -> context
    }

    suspend fun loadImage(url: String?) {
        url?.let {
            // An empty URL is skipped just like null, so no request is built for it.
            if (it.isEmpty()) return@let

            val builder = ImageRequest.Builder(context)
            builder.data(it)
            val request = builder.build()

            val loader = SingletonImageLoader.get(context)
            // execute suspends until the request completes, and its result is discarded because
            // only the load itself is wanted.
            loader.execute(request)
        }
    }

    suspend fun loadSafely(s: String?) {
        try {
            loadImage(s)
        } catch (e: TimeoutCancellationException) {
            // Ignored like any other load failure
        } catch (e: CancellationException) {
            // TimeoutCancellationException is a CancellationException, so the clause above must
            // come first or timeouts would be rethrown. Other cancellations still propagate to the
            // caller.
            throw e
        } catch (e: Throwable) {
            // Load failures are ignored
        }
    }


    suspend fun loadPair(f: String?, s: String?) {
        // Runs sequentially, so the second URL starts only after the first has finished or failed.
        loadSafely(f)
        loadSafely(s)
    }

    suspend fun loadTriple(f: String?, s: String?, t: String?) {
        loadSafely(f)
        loadSafely(s)
        loadSafely(t)
    }

    /** Loads the images of a video's details ahead of showing them. */
    suspend fun preloadImages(f: String?, s: String?) = loadPair(f, s)
}
