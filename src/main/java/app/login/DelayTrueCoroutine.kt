package app.login

import kotlinx.coroutines.delay

/** Retry predicate: waits ten seconds, then allows another attempt. */
internal val delayThenTrue: suspend (Throwable) -> Boolean = {
    delay(10*1000L)
    true
}
