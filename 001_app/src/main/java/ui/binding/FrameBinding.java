/*
 * View binding over two FrameLayouts: the root, which getRoot returns, and a separate content
 * frame.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
   public final FrameLayout rootView;

   public final FrameLayout contentView;

   /**
    * The first argument becomes the root, so swapping the arguments would make getRoot return the
    * content frame.
    */
   public FrameBinding(FrameLayout rView, FrameLayout cView) {
      super();
      rootView = rView;
      contentView = cView;
   }

   /**
    * @return The root view of this binding.
    */
   @Override
   public final View getRoot() {
      return rootView;
   }
}
