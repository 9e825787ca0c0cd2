/*
 * Serves random by calling RandomHolder.get() on every read.
 */
package app.random

import java.util.Random

class PerThreadRandomProvider : RandomProvider() {

  private val randomHolder = RandomHolder()

  override val random: Random get() = randomHolder.get()

}
