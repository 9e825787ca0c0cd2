package ui.views

import android.view.View
import android.view.ViewGroup

// Type 0 iterates over the children of a ViewGroup; any other type wraps an existing iterator.
class ViewChildrenIterable(
  private val source: Any,
  private val type: Int,
) : Sequence<View> {
  /**
   * Type 0 starts a fresh pass from child 0 on each call; other types return the same iterator
   * every time.
   */
  @Suppress("UNCHECKED_CAST")
  override fun iterator(): Iterator<View> = when (type) {
    0 -> ViewGroupIterator(source as ViewGroup, 0)
    else -> source as Iterator<View>
  }
}
