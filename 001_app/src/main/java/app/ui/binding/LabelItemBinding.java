/*
 * ViewBinding pairing a ConstraintLayout root with one TextView, label; both are fixed at
 * construction and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LabelItemBinding implements ViewBinding {
    public final TextView label;


    public final ConstraintLayout root;

    public LabelItemBinding(ConstraintLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
