package randombase

import java.util.Random

/** A source of random numbers; subclasses pick the generator behind it. */
abstract class RandomGenerator {
    /** A value in from until until (exclusive). */
    abstract fun randomInt(from: Int, until: Int): Int

    /** A value in from until until (exclusive). */
    abstract fun randomLong(from: Long, until: Long): Long

    /** A value from 0 through 150. */
    abstract fun randomLongBelow151(): Long

    /** The generator itself. */
    abstract fun getRandom(): Random
}
