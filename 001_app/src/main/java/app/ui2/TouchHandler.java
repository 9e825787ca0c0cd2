/*
 * Handles touch events according to mode. Mode 0 treats obj as a HomeVideoFragment and turns a
 * quick, nearly stationary tap into a toggle of the shared paused flag. Any other mode treats obj
 * as a NestedScrollView and passes the event to isZooming. The fragment's lastX, lastY and
 * lastUpdateTime carry the press from ACTION_DOWN to ACTION_UP.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import cn.ps.common.widget.wheelview.widget.NestedScrollView;
import cn.ps.home.fragment.HomeVideoFragment;

public final class TouchHandler implements View.OnTouchListener {

   public final Object obj;
   public final int mode;

   @Override
    public final boolean onTouch(View view, MotionEvent event) {
       switch (this.mode) {
           case ZOOMABLE: {
               float cornerRadius = HomeVideoFragment.cornerRadius;
               boolean flag = true;
               int action = event.getAction();
               HomeVideoFragment fr = (HomeVideoFragment) this.obj;
               // Moves and cancels do nothing here. For example, a down at (100,100) followed 300
               // ms later by an up at (104,98), with cornerRadius 10, counts as a tap.
               if (action != MotionEvent.ACTION_DOWN) {
                   // 短时间内几乎没有移动的抬起视为点击，切换暂停状态
                   if (action == MotionEvent.ACTION_UP &&
                           System.currentTimeMillis() - fr.lastUpdateTime < 500L &&
                           Math.abs(event.getX() - fr.lastX) < HomeVideoFragment.cornerRadius &&
                           Math.abs(event.getY() - fr.lastY) < HomeVideoFragment.cornerRadius) {
                       MutableLiveData<Boolean> mData = HomeVideoFragment.isPaused;
                       Boolean value = mData.getValue();
                       // A null paused value counts as false, so the first tap sets it to true.
                       mData.setValue(!(value != null ? value.booleanValue() : false));
                   }
               } else {
                   fr.lastUpdateTime = System.currentTimeMillis();
                   fr.lastX = event.getX();
                   fr.lastY = event.getY();
               }
               // Always true in this mode, so every event is consumed and the view's own
               // onTouchEvent never runs.
               return flag;
           }
           default:
               // The unchecked cast requires any non-zero mode to be built with a
               // NestedScrollView.
               return NestedScrollView.isZooming((NestedScrollView) this.obj, view, event);
       }
   }

   public TouchHandler(Object obj, int mode) {
        super();
        this.mode = mode;
        this.obj = obj;
    }

  private static final int ZOOMABLE = 0;
}
