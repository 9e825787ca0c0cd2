/*
 * Binds the home_layout_item_course_tag layout, whose root is a single TextView exposed both by
 * getRoot and as tvTag. The inflate overloads read the layout and pass its root to bind, which
 * only checks and casts it.
 */
package cn.belvelix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.home.R;

public final class HomeLayoutItemCourseTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTag;

    private HomeLayoutItemCourseTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeLayoutItemCourseTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeLayoutItemCourseTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_layout_item_course_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeLayoutItemCourseTagBinding bind(@NonNull View rootView) {
        // A null root throws here, naming the parameter, before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup is needed since tvTag is the root itself. Any root that is not a TextView
        // throws ClassCastException.
        TextView tvTag = (TextView) rootView;

        return new HomeLayoutItemCourseTagBinding((TextView) rootView, tvTag);
    }
}
