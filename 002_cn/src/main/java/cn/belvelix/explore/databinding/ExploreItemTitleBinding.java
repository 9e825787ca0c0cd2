/*
 * Binds the explore_item_title layout, a ConstraintLayout root with an ImageView under
 * iv_category_more and a TextView under tv_category_title. inflate creates the tree and hands it
 * to bind. bind checks the image first, then the text, and constructs the binding only after both
 * are found.
 */
package cn.belvelix.explore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.explore.R;

public final class ExploreItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryMore;

  @NonNull
  public final TextView tvCategoryTitle;

  private ExploreItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryMore, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.ivCategoryMore = ivCategoryMore;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters while inflating. The addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.explore_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreItemTitleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // If iv_category_more is missing, id stays R.id.iv_category_more and the title is not
    // searched. If only the title is missing, id is R.id.tv_category_title.
    missingId: {
      id = R.id.iv_category_more;
      ImageView ivCategoryMore = rootView.findViewById(id);
      if (ivCategoryMore == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = rootView.findViewById(id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ExploreItemTitleBinding((ConstraintLayout) rootView, ivCategoryMore,
          tvCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
