/*
 * Turns a fling on a WheelView into a WheelFlingTask that the view's scheduled executor repeats
 * every 5 ms. Only the vertical velocity is used.
 */
package ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

import ui.wheel.task.WheelFlingTask;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
   public final WheelView wheelView;

   @Override
   public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
      WheelView wv = wheelView;
      // The view's a() is called before the new task is scheduled.
      wv.a();
      ScheduledExecutorService exec = wv.d;
      WheelFlingTask task = new WheelFlingTask(wv, velocityY);
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // The future is stored in the view's e field, and returning true marks the fling as handled.
      wv.e = exec.scheduleWithFixedDelay(task, 0L, 5L, unit);
      return true;
   }

   public WheelFlingListener(WheelView wv) {
      super();
      wheelView = wv;
   }
}
