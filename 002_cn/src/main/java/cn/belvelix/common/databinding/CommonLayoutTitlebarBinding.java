/*
 * Binds the title bar layout, a ConstraintLayout root with two guidelines, a left image view and
 * two right image views, a playing indicator view, and title and subtitle text views. The inflate
 * overloads inflate the layout and hand the root to bind, which resolves all eight children by id
 * in a fixed order. It returns a binding only when every child is present, and since the
 * constructor is private, code using the fields never sees null.
 */
package cn.belvelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.R;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.common.widget.TitlePlayingView;

public final class CommonLayoutTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are layout-only markers in a ConstraintLayout; they are held here like the other
   * children and bind requires them too.
   */
  @NonNull
  public final Guideline gl1;

  @NonNull
  public final Guideline gl2;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final TitlePlayingView playingView;

  @NonNull
  public final MLTextView tvSubtitle;

  @NonNull
  public final MLTextView tvTitle;

  private CommonLayoutTitlebarBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gl1,
      @NonNull Guideline gl2, @NonNull ImageView ivLeft, @NonNull ImageView ivRight1,
      @NonNull ImageView ivRight2, @NonNull TitlePlayingView playingView,
      @NonNull MLTextView tvSubtitle, @NonNull MLTextView tvTitle) {
    this.rootView = rootView;
    this.gl1 = gl1;
    this.gl2 = gl2;
    this.ivLeft = ivLeft;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.playingView = playingView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so the root gets layout params suited to it, but returned
    // unattached; addView follows only when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.common_layout_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutTitlebarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.gl_1;
      Guideline gl1 = rootView.findViewById(id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.gl_2;
      Guideline gl2 = rootView.findViewById(id);
      if (gl2 == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right1;
      ImageView ivRight1 = rootView.findViewById(id);
      if (ivRight1 == null) {
        break missingId;
      }

      id = R.id.iv_right2;
      ImageView ivRight2 = rootView.findViewById(id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.playing_view;
      TitlePlayingView playingView = rootView.findViewById(id);
      if (playingView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      MLTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new CommonLayoutTitlebarBinding((ConstraintLayout) rootView, gl1, gl2, ivLeft, ivRight1,
          ivRight2, playingView, tvSubtitle, tvTitle);
    }
    // For example, if iv_right2 is absent, gl_1 through iv_right1 are found, id is left at
    // iv_right2, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
