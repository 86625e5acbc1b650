/*
 * Supplies RandomGenerator values by delegating each call to the calling thread's own
 * ThreadLocalRandom, so threads share no generator state.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.RandomGenerator

/**
 * Random generator backed by [ThreadLocalRandom].
 */

class ThreadLocalRandomProvider : RandomGenerator() {
    override fun randomInt(from: Int, until: Int) =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun randomLong(from: Long, until: Long) =
        ThreadLocalRandom.current().nextLong(from, until)

    /**
     * Yields 0 through 150 inclusive.
     */
    override fun randomLongBelow151() = ThreadLocalRandom.current().nextLong(151L)

    override fun getRandom(): Random = java.util.concurrent.ThreadLocalRandom.current()

}
