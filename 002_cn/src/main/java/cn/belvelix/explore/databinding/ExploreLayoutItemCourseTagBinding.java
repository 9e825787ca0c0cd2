/*
 * Binds the explore_layout_item_course_tag layout, whose only view is a TextView root. bind casts
 * that root and stores it as both rootView and tvTag, so the two fields always refer to the same
 * TextView.
 */
package cn.belvelix.explore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.explore.R;

public final class ExploreLayoutItemCourseTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private ExploreLayoutItemCourseTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreLayoutItemCourseTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreLayoutItemCourseTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the TextView itself is returned, so the cast in bind sees the tag
    // view rather than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.explore_layout_item_course_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreLayoutItemCourseTagBinding bind(@NonNull View rootView) {
    // A null argument fails here with a NullPointerException naming rootView, before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The tag view is the layout root, so no lookup runs. A root of any other type throws a
    // ClassCastException.
    TextView tvTag = (TextView) rootView;

    return new ExploreLayoutItemCourseTagBinding((TextView) rootView, tvTag);
  }
}
