/*
 * Supplies the Random object kept by its own RandomHolder instance.
 */
package app.random.base

import java.util.Random

class HolderRandomSource : RandomSource() {
    private val randomHolder = RandomHolder()

    override fun currentRandom(): Random {
        return randomHolder.get()
    }
}
