/*
 * Groups a FrameLayout container with a PlayerView and a thumbnail ImageView, and returns the
 * container as the root view.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;

import c0.a_2;

public final class PlayerBinding implements a_2 {
   public final FrameLayout container;

   public final PlayerView playerView;

   public final ImageView thumbnail;

   /**
    * Arguments arrive as container, thumbnail, then player, and are stored unchecked.
    */
   public PlayerBinding(FrameLayout plContainer, ImageView thumbnail, PlayerView player) {
      super();
      container = plContainer;
      this.thumbnail = thumbnail;
      this.playerView = player;
   }

   /**
    * @return The root view of this binding.
    */
   @Override
   public final View getRoot() {
      return container;
   }
}
