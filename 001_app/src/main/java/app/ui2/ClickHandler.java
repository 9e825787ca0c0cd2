/*
 * Routes a click to one action chosen by the integer mode fixed at construction. The action either
 * clears the home video's shared paused flag or navigates through ARouter to an about, login,
 * settings or tools page. One class serves many buttons, each created with its own mode.
 */
package app.ui2;

import app.common.SessionManager;

import android.view.View;

import cn.ps.home.fragment.HomeVideoFragment;

import com.alibaba.android.arouter.launcher.ARouter;

public final class ClickHandler implements View.OnClickListener {
   public final int mode;

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case MODE_TOGGLE: {
            // Sets the flag to false rather than toggling it, so this control can only resume
            // playback.
            HomeVideoFragment.isPaused.setValue(Boolean.FALSE);
            return;
         }
         case MODE_ABOUT: {
            ARouter.getInstance().build("/mine/about").navigation();
            return;
         }
         case MODE_LOGIN: {
            // The login page opens only when no session is logged in; modes 2 and 3 behave
            // identically.
            if (!SessionManager.isLoggedIn())
               ARouter.getInstance().build("/login/main").navigation();
            return;
         }
         case MODE_LOGIN_2: {
            if (!SessionManager.isLoggedIn())
               ARouter.getInstance().build("/login/main").navigation();
            return;
         }
         case MODE_SETTINGS: {
            ARouter.getInstance().build("/mine/settings").navigation();
            return;
         }
         case MODE_ZEN: {
            ARouter.getInstance().build("/tools/concentrate").navigation();
            return;
         }
         case MODE_BREATH: {
            ARouter.getInstance().build("/tools/breath").navigation();
            return;
         }
         // Any mode outside 0 to 6, negatives included, lands here and opens the sleep tool page.
         default: {
            ARouter.getInstance().build("/tools/sleep").navigation();
            return;
         }
      }
   }

   public ClickHandler(int m) {
      super();
      mode = m;
   }

   private static final int MODE_TOGGLE = 0, MODE_ABOUT = 1, MODE_LOGIN = 2, MODE_LOGIN_2 = 3, MODE_SETTINGS = 4,
           MODE_ZEN = 5, MODE_BREATH = 6;
}
