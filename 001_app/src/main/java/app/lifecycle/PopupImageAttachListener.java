/*
 * Listens once for the view attaching or detaching, clearing the popup's f flag in either case and
 * then removing itself.
 */
package app.lifecycle;

import android.view.View;
import android.widget.ImageView;

import app.network.TaskRunnable;

import razerdp.basepopup.BasePopupWindow;

public final class PopupImageAttachListener implements View.OnAttachStateChangeListener {
    public final ImageView imageView;
    public final BasePopupWindow popup;

    public PopupImageAttachListener(BasePopupWindow popup, ImageView imageView) {
        this.popup = popup;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        this.popup.f = false;
        v.removeOnAttachStateChangeListener(this);
        // Only the attach path posts follow-up work, which runs from the view's message queue
        // after the current attach dispatch finishes.
        v.post(new TaskRunnable(this, 9));
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
        this.popup.f = false;
        v.removeOnAttachStateChangeListener(this);
    }
}
