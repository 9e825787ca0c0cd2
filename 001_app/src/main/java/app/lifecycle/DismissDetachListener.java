/*
 * Tears down a popup when its anchor view leaves the window; the kind chosen at construction picks
 * the type the stored dismiss listener is cast to and how it is cleaned up. Attaching does
 * nothing, and each detach branch unregisters this listener so it fires only once.
 */
package app.lifecycle;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.A_2;

import razerdp.basepopup.BasePopupWindow;

public final class DismissDetachListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the detach branch: 0 casts to BasePopupWindow, 1 to f_2, any other value to A_2; a
     * mismatched listener throws ClassCastException.
     */
    public final int kind;
    public final PopupWindow.OnDismissListener dismissListener;

    public DismissDetachListener(PopupWindow.OnDismissListener onDismissListener, int i) {
        this.kind = i;
        this.dismissListener = onDismissListener;
    }

    private final void bindView(View view) {
    }

    private final void clearViewRef(View view) {
    }

    private final void unbindView(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Every kind returns without action on attach.
        switch (this.kind) {
            case 0:
            default:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                // Removed before onDestroy so this view cannot trigger it a second time.
                view.removeOnAttachStateChangeListener(this);
                ((BasePopupWindow) this.dismissListener).onDestroy();
                return;
            case 1:
                androidx.appcompat.view.menu.f_2 menuPopup = (androidx.appcompat.view.menu.f_2) this.dismissListener;
                ViewTreeObserver viewTreeObserver = menuPopup.A;
                if (viewTreeObserver != null) {
                    // Removing from a dead ViewTreeObserver throws IllegalStateException, so the
                    // stale observer is replaced by the view's current one and written back to the
                    // field first.
                    if (!viewTreeObserver.isAlive()) {
                        menuPopup.A = view.getViewTreeObserver();
                    }
                    menuPopup.A.removeGlobalOnLayoutListener(menuPopup.i);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            // Kinds 2, 3 and any other value repeat case 1 using the o observer field.
            default:
                A_2 popup = (A_2) this.dismissListener;
                ViewTreeObserver observer = popup.o;
                if (observer != null) {
                    if (!observer.isAlive()) {
                        popup.o = view.getViewTreeObserver();
                    }
                    popup.o.removeGlobalOnLayoutListener(popup.i);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
