/*
 * Binds the explore_fragment_main layout, a ConstraintLayout root with a RecyclerView and a
 * CommonTitleBar. inflate builds the view tree and delegates to bind. bind checks the recycler
 * view first and then the title bar, and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package cn.belvelix.explore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.explore.R;

public final class ExploreFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvExplore;

  @NonNull
  public final CommonTitleBar titleBar;

  private ExploreFragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvExplore, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.rvExplore = rvExplore;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the parent only supplies layout parameters. When
    // attachToParent is true, the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.explore_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreFragmentMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // If rv_explore is absent, id is still R.id.rv_explore when the break reaches the throw, and
    // the title bar is then never looked up.
    missingId: {
      id = R.id.rv_explore;
      RecyclerView rvExplore = rootView.findViewById(id);
      if (rvExplore == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new ExploreFragmentMainBinding((ConstraintLayout) rootView, rvExplore, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
