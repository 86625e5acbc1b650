package app.provider

import javax.inject.Inject
import kotlin.random.Random

/** The random numbers the games draw from (word order, distractors); backed by Random.Default. */
class RandomSource @Inject constructor() : Random() {
    override fun nextBits(bitCount: Int): Int = Random.Default.nextBits(bitCount)
}
