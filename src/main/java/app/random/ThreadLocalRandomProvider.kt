/*
 * Backs PlatformRandom with the calling thread's ThreadLocalRandom, fetched on each access.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.PlatformRandom

class ThreadLocalRandomProvider : PlatformRandom() {
    override val impl: Random
        get() = ThreadLocalRandom.current()
}
