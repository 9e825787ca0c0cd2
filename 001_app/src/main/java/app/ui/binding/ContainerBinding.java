/*
 * ViewBinding over one container whose expected class depends on type: 0 and 1 expect a
 * ConstraintLayout, any other value a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    public final int type;

    public final ViewGroup container;

    public ContainerBinding(ViewGroup container, int type) {
        this.type = type;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same object; the casts only check its class and throw
        // ClassCastException when container does not match type.
        switch (this.type) {
            case 0:
                return (ConstraintLayout) this.container;
            case 1:
                return (ConstraintLayout) this.container;
            default:
                return (LinearLayout) this.container;
        }
    }
}
