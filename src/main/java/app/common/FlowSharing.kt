package app.common

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Shares the flow in [scope] while it has collectors; a new collector first gets the last value.
 * A failure reaches every collector and drops the shared flow, so the next collector starts it again;
 * a stop for want of collectors (a cancellation) is no failure.
 */
fun <T> Flow<T>.dispatchIn(scope: CoroutineScope): SharedFlow<T> = RestartingShare(this, scope)

/** Sent after the upstream completes; it ends every collection. */
private object CompletionSignal : Throwable()

private class RestartingShare<T>(private val upstream: Flow<T>, private val scope: CoroutineScope) : SharedFlow<T> {
    private val mutex = Mutex()
    private var shared: SharedFlow<Result<T>>? = null

    override val replayCache: List<T>
        get() = shared?.replayCache.orEmpty().mapNotNull { it.getOrNull() }

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val current = mutex.withLock {
            shared ?: upstream.map { Result.success(it) }
                .onCompletion { cause -> if (cause == null) { drop(); emit(Result.failure(CompletionSignal)) } }
                .catch { cause -> if (cause is CancellationException) throw cause; drop(); emit(Result.failure(cause)) }
                .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
                .also { shared = it }
        }
        current.takeWhile { it.exceptionOrNull() !== CompletionSignal }.collect { collector.emit(it.getOrThrow()) }
        awaitCancellation()
    }

    private suspend fun drop() = mutex.withLock { shared = null }
}
