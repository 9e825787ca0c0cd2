/*
 * Takes both random and randomInRange from ThreadLocalRandom.current(), so each thread gets its
 * own generator; randomInRange excludes to and throws IllegalArgumentException when from >= to.
 */
package util.randomthread

import app.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class CurrentThreadRandomProvider : RandomProvider() {
  override fun randomInRange(from: Int, to: Int): Int {
    return ThreadLocalRandom.current().nextInt(from, to)
  }

  override val random: Random get() = ThreadLocalRandom.current()
}
