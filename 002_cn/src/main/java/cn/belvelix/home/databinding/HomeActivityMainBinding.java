/*
 * Wraps the home_activity_main layout, whose root FrameLayout is exposed both through getRoot and
 * as flContainer. Each inflate overload reads the layout and passes its root to bind, which casts
 * the root and builds the binding.
 */
package cn.belvelix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.home.R;

public final class HomeActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    private HomeActivityMainBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets parent supply layout params, yet inflate still
        // returns the layout's own root, which is what bind needs. Setting attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.home_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeActivityMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout flContainer = (FrameLayout) rootView;

        return new HomeActivityMainBinding((FrameLayout) rootView, flContainer);
    }
}
