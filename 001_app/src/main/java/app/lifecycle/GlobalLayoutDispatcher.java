/*
 * Routes global-layout callbacks to a popup, chooser or spinner object chosen by the kind given at
 * construction, which also fixes the type the target is cast to. On each layout pass the popup
 * cases recheck their anchor: if it is still shown, the popup is shown again to follow the new
 * layout, otherwise it is dismissed. Kinds 0 and 4 unregister themselves and act after one layout
 * pass, while the others stay registered until removed elsewhere.
 */
package app.lifecycle;

import ui.views.ChooserModel;
import ui.views.ViewAttachHelper;
import ui.views.ViewHelper;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.menu.A_2;
import androidx.appcompat.view.menu.u_2;
import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.H_2;
import androidx.appcompat.widget.g0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    /**
     * Cast in onGlobalLayout according to kind; a mismatched pair throws ClassCastException.
     */
    public final Object target;

    public GlobalLayoutDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                razerdp.basepopup.a_2 helper = (razerdp.basepopup.a_2) obj;
                // Removed first so the helper's m() runs once, after the first layout of that
                // view.
                helper.a.i.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                helper.a.i.getWidth();
                helper.a.i.getHeight();
                helper.m();
                return;
            case 1:
                androidx.appcompat.view.menu.f_2 menuPopup = (androidx.appcompat.view.menu.f_2) obj;
                if (menuPopup.a()) {
                    ArrayList arrayList = menuPopup.h;
                    // Skips when the list is empty or the first entry's A flag is set; only the
                    // first entry is checked on behalf of the whole list.
                    if (arrayList.size() <= 0 || ((androidx.appcompat.view.menu.e_2) arrayList.get(0)).a.A) {
                        return;
                    }
                    View view = menuPopup.o;
                    // With the anchor still shown, every entry is shown again; otherwise the whole
                    // popup is dismissed.
                    if (view != null && view.isShown()) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ((androidx.appcompat.view.menu.e_2) it.next()).a.show();
                        }
                        return;
                    }
                    menuPopup.dismiss();
                    return;
                }
                return;
            case 2:
                A_2 popup = (A_2) obj;
                if (popup.a()) {
                    g0_2 popupWindow = popup.h;
                    // Same pattern as case 1 for a single popup window: a set A flag skips the
                    // refresh.
                    if (popupWindow.A) {
                        return;
                    }
                    View view2 = popup.m;
                    if (view2 != null && view2.isShown()) {
                        popupWindow.show();
                        return;
                    } else {
                        popup.dismiss();
                        return;
                    }
                }
                return;
            case 3:
                ActivityChooserView activityChooserView = (ActivityChooserView) obj;
                // When b() is true, the list popup is reshown and, if the model, presenter and
                // callback all exist, the callback receives the presenter's c; a hidden chooser
                // view dismisses the list instead.
                if (activityChooserView.b()) {
                    if (activityChooserView.isShown()) {
                        activityChooserView.getListPopupWindow().show();
                        ChooserModel chooserModel = activityChooserView.g;
                        if (chooserModel != null) {
                            androidx.appcompat.view.menu.d_2 presenter = chooserModel.presenter;
                            if (presenter != null) {
                                u_2 callback = presenter.e;
                                if (callback != null) {
                                    callback.d(presenter.c);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    activityChooserView.getListPopupWindow().dismiss();
                    return;
                }
                return;
            case 4:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) obj;
                // Direction and alignment are pushed to f only while the internal popup's a() is
                // false.
                if (!appCompatSpinner.getInternalPopup().a()) {
                    int textDirection = appCompatSpinner.getTextDirection();
                    int textAlignment = appCompatSpinner.getTextAlignment();
                    appCompatSpinner.f.j(textDirection, textAlignment);
                }
                // Unregistered even when the branch above was skipped, so this is a one-time
                // adjustment.
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            default:
                H_2 dropdown = (H_2) obj;
                View view3 = dropdown.I;
                dropdown.getClass();
                WeakHashMap weakHashMap = ViewHelper.transitionNames;
                // getGlobalVisibleRect fills G and returns false when no part of the anchor is
                // visible, so a detached or fully clipped anchor dismisses the dropdown; otherwise
                // q() runs before show().
                if (ViewAttachHelper.isAttached(view3) && view3.getGlobalVisibleRect(dropdown.G)) {
                    dropdown.q();
                    dropdown.show();
                    return;
                } else {
                    dropdown.dismiss();
                    return;
                }
        }
    }
}
