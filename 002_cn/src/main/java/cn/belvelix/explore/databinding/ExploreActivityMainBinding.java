/*
 * Wraps the explore_activity_main layout, whose root is itself a FrameLayout, in a binding object.
 * Both inflate overloads inflate the layout and pass the view to bind. bind casts that view and
 * stores it under two names: rootView, returned by getRoot, and flContainer, which callers use
 * directly.
 */
package cn.belvelix.explore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.explore.R;

public final class ExploreActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ExploreActivityMainBinding(@NonNull FrameLayout rootView,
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
  public static ExploreActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, and attaching is left
    // to the addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.explore_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreActivityMainBinding bind(@NonNull View rootView) {
    // A null argument fails here with a NullPointerException naming rootView, before the cast can
    // run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the layout root, so no lookup is needed. A root that is not a FrameLayout
    // fails here with a ClassCastException.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new ExploreActivityMainBinding((FrameLayout) rootView, flContainer);
  }
}
