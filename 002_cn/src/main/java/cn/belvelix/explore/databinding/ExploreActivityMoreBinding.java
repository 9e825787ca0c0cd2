/*
 * Binds the explore_activity_more layout: a ConstraintLayout root holding a MagicIndicator, a
 * CommonTitleBar and a ViewPager. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up the three children by ID in a fixed order and either builds the binding or
 * throws. Callers then work with the public fields directly instead of searching the view tree
 * again.
 */
package cn.belvelix.explore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.explore.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ExploreActivityMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ExploreActivityMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull CommonTitleBar titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated view itself, not the parent, so
    // bind searches the right tree. A non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.explore_activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreActivityMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw, with
    // id still holding the ID that was not found. For example, if the indicator is found but the
    // title bar is not, id is R.id.title_bar when the block exits, and the view pager is never
    // looked up.
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ExploreActivityMoreBinding((ConstraintLayout) rootView, indicator, titleBar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
