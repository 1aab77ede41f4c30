package app.random.impl

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * Random generator over the calling thread's ThreadLocalRandom, so threads never contend.
 */
class RandomImpl : Random() {
    // The upper bitCount bits of a fresh int; zero bits give 0.
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
