/*
 * Four callbacks, each given an id and a position, for animation progress, scrolling, removal and
 * insertion.
 */
package ui.adapter;

/**
 * 项目更改或动画生命周期钩子
 *
 */
public interface ItemChangeListener {
   void onItemAnimated(int id, int position, float fraction, boolean fast);
   void onItemRemoved(int id, int index);
   void onItemScrolled(int id, int index, float accelerator, boolean fast);
   void onItemInserted(int id, int index);
}
