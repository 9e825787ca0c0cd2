/*
 * Adds the four edge coordinates of a content area to the item lifecycle callbacks.
 */
package ui.adapter;

/**
 * 提供一个内容边界
 *
 */
public interface ContentBounds extends ItemChangeListener {
   public abstract int getContentTop();
   public abstract int getContentRight();
   public abstract int getContentLeft();
   public abstract int getContentBottom();
}
