/*
 * Holds typed references to one screen's views so callers reach them without lookups. These are a
 * cover image; title, artist and time texts; a list; a pager; and a sliding-up panel. getRoot
 * returns the ConstraintLayout passed first.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c0.a_2;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class MainBinding implements a_2 {
   public final TextView artistText;

   public final ImageView coverImage;

   public final RecyclerView list;

   public final ViewPager pager;

   public final ConstraintLayout rootLayout;

   public final SlidingUpPanelLayout slidingPanel;

   public final TextView timeText;

   public final TextView titleText;

   /**
    * The parameter order differs from the field order: the fifth to seventh arguments are the
    * title, artist and time texts, in that order, and passing them otherwise swaps the labels.
    */
   public MainBinding(ConstraintLayout rView, ImageView cImg, RecyclerView list, SlidingUpPanelLayout sliding, TextView tTxt,
                      TextView aTxt, TextView timeTxt, ViewPager viewpager) {
      super();
      rootLayout = rView;
      this.coverImage = cImg;
      this.list = list;
      this.slidingPanel = sliding;
      this.titleText = tTxt;
      this.artistText = aTxt;
      this.timeText = timeTxt;
      this.pager = viewpager;
   }

   /**
    * @return The root view of this binding.
    */
   @Override
   public final View getRoot() {
      return rootLayout;
   }
}
