/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread gets its own generator without
 * contention.
 */
package app.random.thread

import app.random.base.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun currentRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
