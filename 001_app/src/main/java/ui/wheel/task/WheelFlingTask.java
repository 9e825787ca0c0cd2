/*
 * Animates a fling one step per run. Each run moves the wheel's total scroll by velocity/100 and,
 * while o is false, bounces off the first and last item. It then decays the velocity by 20 toward
 * zero and posts message 1000. Once the speed is 20 or less, it calls a() and posts 2000 instead.
 */
package ui.wheel.task;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
   public final float initialVelocity;
   public final WheelView wheelView;
   public float velocity;

   @Override
   public final void run() {
      // This sentinel marks the first run, when the starting speed is clamped to ±2000: 3500
      // becomes 2000, while -800 stays -800.
      if (velocity == 2.14748365E9F) {
         if (Math.abs(initialVelocity) > 2000.0F) {
            velocity = (float) (((double) initialVelocity > 0.0D) ? 2000.0f : -2000.0f);
         } else {
            velocity = initialVelocity;
         }
      }

      if ((double) Math.abs(velocity) >= 0.0D && (double) Math.abs(velocity) <= 20.0D) {
         wheelView.a();
         wheelView.getHandler().sendEmptyMessage(2000);
         return;
      }

      // The int cast truncates toward zero, so a velocity of 2000 moves 20 units and 150 moves 1.
      int velocityChange = (int) (velocity / 100.0F);
      wheelView.setTotalScrollY(wheelView.getTotalScrollY() - (float) velocityChange);
      if (!wheelView.o) {
         float itemHeight = wheelView.getItemHeight();
         float top = -((float) wheelView.getInitPosition()) * itemHeight;
         float bottom = ((float) (wheelView.getItemsCount() - 1) - (float) wheelView.getInitPosition()) * itemHeight;

         // Within a quarter item of the top, top is reset to the position before this step, so an
         // upward move snaps back there and the velocity flips to 40; the bottom end works the
         // same way with -40.
         if ((double) wheelView.getTotalScrollY() - (double) itemHeight * 0.25D < (double) top) {
            top = wheelView.getTotalScrollY() + (float) velocityChange;
         } else if ((double) wheelView.getTotalScrollY() + (double) itemHeight * 0.25D > (double) bottom) {
            bottom = wheelView.getTotalScrollY() + (float) velocityChange;
         }

         if (wheelView.getTotalScrollY() <= top) {
            velocity = 40.0F;
            wheelView.setTotalScrollY((int) top);
         } else if (wheelView.getTotalScrollY() >= bottom) {
            wheelView.setTotalScrollY((int) bottom);
            velocity = -40.0F;
         }
      }

      // From 2000 the speed needs 99 runs to reach 20, and a bounce at 40 stops on the run after
      // next.
      if (velocity < 0.0F) {
         velocity += 20.0F;
      } else {
         velocity -= 20.0F;
      }

      wheelView.getHandler().sendEmptyMessage(1000);
   }

   public WheelFlingTask(WheelView wv, float velocity) {
      super();
      wheelView = wv;
      initialVelocity = velocity;
      this.velocity = 2.14748365E9F;
   }
}
