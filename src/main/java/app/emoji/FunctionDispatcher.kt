/*
 * Turns an integer kind, fixed at construction, into one small single-argument function, so one
 * class can stand for many lambdas. Kinds 13 to 18 test a character for '-', 'T' or 't', ':' or a
 * decimal digit. Kinds 8 to 11 read a Game's id, and kind 12 computes the time left on a timed
 * authorization code. Any kind not listed, including 1 to 4, throws AssertionError.
 */
package app.emoji

import android.content.Context
import app.api.entities.AuthorizationCode
import app.api.entities.Game
import app.exception.remainingTime
import java.util.concurrent.TimeUnit

class FunctionDispatcher(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> Unit
            5 -> true
            6 -> 1.0f
            // Returns the display density factor of the given context's resources.
            7 -> (value as Context).resources.displayMetrics.density
            8 -> (value as Game).id
            9 -> (value as Game).id
            10 -> (value as Game).id
            11 -> (value as Game).id
            12 -> {
                val entity = value as TimedEntity<*>
                // expiresIn is given in seconds and is converted to milliseconds before use: 3600
                // becomes 3,600,000.
                remainingTime(entity, TimeUnit.SECONDS.toMillis((entity.value as AuthorizationCode).expiresIn))
            }
            13 -> (value as Char) == '-'
            14 -> (value as Char) == '-'
            15 -> {
                val char = value as Char
                char == 'T' || char == 't'
            }
            16 -> (value as Char) == ':'
            17 -> (value as Char) == ':'
            18 -> (value as Char) in '0'..'9'
            else -> throw AssertionError(kind)
        }
    }
}
