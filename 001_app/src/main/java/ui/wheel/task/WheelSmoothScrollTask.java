/*
 * Eases the wheel toward a target offset. Each run moves a tenth of the remaining distance, at
 * least one unit, and posts message 1000. It calls a() and posts 3000 when one unit or less
 * remains, or when a step reaches an end while o is false.
 */
package ui.wheel.task;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelSmoothScrollTask extends TimerTask {
   public final WheelView wheelView;
   public final int initialDistance;
   public int distance;
   public int scrollOffset;

   @Override
   public final void run() {
      // Integer.MAX_VALUE marks the first run, when the initial distance is loaded.
      if (distance == Integer.MAX_VALUE) {
         distance = initialDistance;
      }

      // For example, distance 25 gives a step of 2 and leaves 23, while distance 7 truncates to 0
      // and is forced to 1.
      scrollOffset = (int) ((float) distance * 0.1F);
      if (scrollOffset == 0) {
         if (distance < 0) {
            scrollOffset = -1;
         } else {
            scrollOffset = 1;
         }
      }

      if (Math.abs(distance) <= 1) {
         wheelView.a();
         wheelView.getHandler().sendEmptyMessage(3000);
      } else {
         wheelView.setTotalScrollY(wheelView.getTotalScrollY() + (float) scrollOffset);
         if (!wheelView.o) {
            float itemHeight = wheelView.getItemHeight();
            float top = -((float) wheelView.getInitPosition()) * itemHeight;
            float bottom = ((float) (wheelView.getItemsCount() - 1) - (float) wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
               // A step that reaches the first or last item position is undone before stopping, so
               // the wheel stays strictly between those bounds.
               wheelView.setTotalScrollY(wheelView.getTotalScrollY() - (float) scrollOffset);
               wheelView.a();
               wheelView.getHandler().sendEmptyMessage(3000);
               return;
            }
         }

         wheelView.getHandler().sendEmptyMessage(1000);
         this.distance -= scrollOffset;
      }
   }

   public WheelSmoothScrollTask(WheelView wv, int offset) {
      super();
      wheelView = wv;
      initialDistance = offset;
      distance = Integer.MAX_VALUE;
      scrollOffset = 0;
   }
}
