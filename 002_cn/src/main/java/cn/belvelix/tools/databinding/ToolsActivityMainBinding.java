/*
 * Binds tools_activity_main, whose root FrameLayout is its only bound view. bind looks up no
 * children; it checks the root for null and casts it, so flRoot and getRoot refer to the same
 * FrameLayout.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.tools.R;

public final class ToolsActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind fills both from one cast.
   */
  @NonNull
  public final FrameLayout flRoot;

  private ToolsActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tools_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsActivityMainBinding bind(@NonNull View rootView) {
    // A null root is rejected at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as flRoot, so a root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout flRoot = (FrameLayout) rootView;

    return new ToolsActivityMainBinding((FrameLayout) rootView, flRoot);
  }
}
