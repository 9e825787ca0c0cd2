/*
 * One key listener class whose behaviour depends on type: type 0 treats target as a DialogPlus and
 * handles a released back key, while types 1, 2 and any other value forward the event to the
 * keyListener of a GridHolder, ListHolder or CustomHolder target. A holder installs a forwarding
 * instance on its view when it is created, and DialogPlus.show later gives the holder a type 0
 * instance, so for a CustomHolder key events reach the dialog only once show has run.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import app.notify.CallbackRouter;

import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.ListHolder;

import function.NoArgAction;

public final class DialogKeyListener implements View.OnKeyListener {
    public final int type;
    public final Object target;

    public DialogKeyListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.type) {
            case 0:
                // back key released
                boolean handled = event.getAction() == 1 && keyCode == 4;
                if (handled) {
                    final DialogPlus dialog = (DialogPlus) this.target;
                    // A non-cancelable dialog still reports the back key as handled, so the key is
                    // consumed without closing anything.
                    if (dialog.cancelable) {

                        CallbackRouter callbackRouter = dialog.dismissListener;
                        if (callbackRouter != null) {
                            dialog.dismiss2();
                            ((NoArgAction) callbackRouter.target).invoke();
                        }

                        dialog.dismiss2();
                    }
                }

                return handled;
            case 1:
                return ((GridHolder)this.target).keyListener.onKey(view, keyCode, event);
            case 2:
                // The cast must match the type chosen at construction, or ClassCastException is
                // thrown.
                DialogKeyListener listKeyListener = ((ListHolder)this.target).keyListener;
                if (listKeyListener != null) {
                    return listKeyListener.onKey(view, keyCode, event);
                } else {
                    throw new NullPointerException("keyListener should not be null");
                }
            default:
                DialogKeyListener customKeyListener = ((CustomHolder)this.target).keyListener;
                if (customKeyListener != null) {
                    return customKeyListener.onKey(view, keyCode, event);
                } else {
                    throw new NullPointerException("keyListener should not be null");
                }
        }
    }
}
