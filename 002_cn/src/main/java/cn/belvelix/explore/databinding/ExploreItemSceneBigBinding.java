/*
 * Binds the explore_item_scene_big layout, whose ConstraintLayout root holds a bottom
 * ConstraintLayout, a RoundedImageView, an ImageView and two TextViews. inflate delegates to bind,
 * which looks up five children by ID and reuses the root itself for clItemSceneBigRoot. The
 * binding therefore exposes the root twice, through getRoot and through that field, and both refer
 * to the same view.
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

import com.makeramen.roundedimageview.RoundedImageView;

public final class ExploreItemSceneBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * The same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout clItemSceneBigRoot;

  @NonNull
  public final RoundedImageView ivImg;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ExploreItemSceneBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clItemSceneBigRoot,
      @NonNull RoundedImageView ivImg, @NonNull ImageView ivTips, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clItemSceneBigRoot = clItemSceneBigRoot;
    this.ivImg = ivImg;
    this.ivTips = ivTips;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreItemSceneBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreItemSceneBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root is returned rather than the parent, so bind looks
    // up children in this layout only. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.explore_item_scene_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreItemSceneBigBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // If iv_tips is missing, cl_bottom and iv_img have already been found, and id is R.id.iv_tips
    // when the block exits to the throw.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      // This field maps to the layout root, so it takes the root by cast instead of by lookup and
      // cannot be reported as missing. A root that is not a ConstraintLayout throws a
      // ClassCastException here.
      ConstraintLayout clItemSceneBigRoot = (ConstraintLayout) rootView;

      id = R.id.iv_img;
      RoundedImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ExploreItemSceneBigBinding((ConstraintLayout) rootView, clBottom,
          clItemSceneBigRoot, ivImg, ivTips, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
