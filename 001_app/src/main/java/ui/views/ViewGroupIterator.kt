package ui.views

import android.view.View
import android.view.ViewGroup

// Walks the children of a ViewGroup from the given index on.
class ViewGroupIterator(private val group: ViewGroup, private var index: Int) : Iterator<View> {
  override fun hasNext(): Boolean = index < group.childCount

  override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
}
