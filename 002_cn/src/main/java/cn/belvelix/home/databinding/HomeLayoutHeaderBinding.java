/*
 * Binds the home_layout_header layout, whose ConstraintLayout root is also exposed as
 * clHeaderRoot. The inflate overloads read the layout and pass its root to bind, which needs no
 * lookups because the only bound view is the root.
 */
package cn.belvelix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.home.R;

public final class HomeLayoutHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clHeaderRoot;

    private HomeLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clHeaderRoot) {
        this.rootView = rootView;
        this.clHeaderRoot = clHeaderRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching false returns the layout's own root; setting attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.home_layout_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeLayoutHeaderBinding bind(@NonNull View rootView) {
        // A null root fails here with a message naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // clHeaderRoot and rootView are one object. A root that is not a ConstraintLayout throws
        // ClassCastException.
        ConstraintLayout clHeaderRoot = (ConstraintLayout) rootView;

        return new HomeLayoutHeaderBinding((ConstraintLayout) rootView, clHeaderRoot);
    }
}
