package app.emoji

import android.content.Context
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EmojiInitializer(context: Context, kind: Int) : T.i_2 {
    /**
     * Kind 1 keeps the application context instead of the given one; other kinds keep it as
     * passed.
     */
    val context: Context = when (kind) {
        1 -> context.applicationContext
        else -> context
    }

    override fun a(callback: B3.h) {
       val executor = ThreadPoolExecutor(
            /* corePoolSize = */ 0,
            /* maximumPoolSize = */ 1,
            /* keepAliveTime = */ 15L,
            /* unit = */ TimeUnit.SECONDS,
            /* workQueue = */ LinkedBlockingDeque(),
            /* threadFactory = */ T.a_2("EmojiCompatInitializer"),
        )
        // With no core threads and core timeout allowed, the single worker exits after 15 idle
        // seconds.
        executor.allowCoreThreadTimeOut(true)
        executor.execute(J3.l_2(this, callback, executor, 2))
    }

    suspend fun loadFontFamily(c: String?) {
        c?.let {
            // Null or empty names load nothing.
            if (it.isEmpty()) return@let

            val builder = H0.e_2(context)
            builder.c = it
            val firstRequestEmoji = builder.a()

            val loader = v0.x_2.a(context) as v0.u_2
            // Requests bound to a view or lifecycle run inside their own scope
            if (firstRequestEmoji.c !is L0.a_2 && firstRequestEmoji.p !is I0.f &&
                v0.m_2.e(firstRequestEmoji, H0.k_2.e) == null
            ) {
                loader.b(firstRequestEmoji, 1)
            } else {
                Y2.u_2.d(v0.r_2(loader, firstRequestEmoji, null))
            }
        }
    }

    suspend fun loadSafely(s: String?) {
        try {
            loadFontFamily(s)
        } catch (e: Y2.p0_2) {
            // Ignored like any other load failure
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller still stops; every other failure is
            // swallowed.
            throw e
        } catch (e: Throwable) {
            // Load failures are ignored
        }
    }


    suspend fun loadPair(f: String?, s: String?) {
        // Sequential loads; a failure in the first never prevents the second.
        loadSafely(f)
        loadSafely(s)
    }

    suspend fun loadTriple(f: String?, s: String?, t: String?) {
        loadSafely(f)
        loadSafely(s)
        loadSafely(t)
    }
}
