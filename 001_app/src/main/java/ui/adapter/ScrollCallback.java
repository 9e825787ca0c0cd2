/*
 * Receives a scroll position with a fractional offset, and lists of changed items.
 */
package ui.adapter;

import java.util.ArrayList;

/**
 * 推送滚动事件
 *
 */
public interface ScrollCallback {
   void onScroll(int position, float offsetFraction);

   void onItemsChanged(ArrayList updatedRefreshables);
}
