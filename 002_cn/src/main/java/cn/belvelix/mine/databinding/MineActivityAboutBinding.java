/*
 * Binds the mine_activity_about layout to twelve typed view fields. The inflate methods load the
 * layout and delegate to bind. bind finds each required child under the root in a fixed order and
 * throws on the first id it cannot find. Otherwise it calls the private constructor, which stores
 * the root and the views in final fields.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;

/**
 * Instances can only come from bind, so every public field refers to a view that was present when
 * the binding was made.
 */
public final class MineActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root; bind finds it because findViewById searches the
   * whole subtree, not only direct children.
   */
  @NonNull
  public final ConstraintLayout clCheckVersion;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llCommonQuestion;

  @NonNull
  public final LinearLayout llFeedback;

  /**
   * Typed as plain View, so any view class carrying the red_point id satisfies the lookup.
   */
  @NonNull
  public final View redPoint;

  /**
   * Custom widget from the common module; a view with this id of any other class fails at lookup
   * with a ClassCastException.
   */
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final MLTextView tvAgreement;

  @NonNull
  public final MLTextView tvAppName;

  @NonNull
  public final MLTextView tvLeft;

  @NonNull
  public final MLTextView tvNewVersionTips;

  @NonNull
  public final MLTextView tvVersion;

  /**
   * Argument order must match the call in bind. Several parameters share a type, so swapping two
   * of them would compile and quietly mix up the fields.
   */
  private MineActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCheckVersion, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivMore, @NonNull LinearLayout llCommonQuestion,
      @NonNull LinearLayout llFeedback, @NonNull View redPoint, @NonNull CommonTitleBar titleBar,
      @NonNull MLTextView tvAgreement, @NonNull MLTextView tvAppName, @NonNull MLTextView tvLeft,
      @NonNull MLTextView tvNewVersionTips, @NonNull MLTextView tvVersion) {
    this.rootView = rootView;
    this.clCheckVersion = clCheckVersion;
    this.ivAppIcon = ivAppIcon;
    this.ivMore = ivMore;
    this.llCommonQuestion = llCommonQuestion;
    this.llFeedback = llFeedback;
    this.redPoint = redPoint;
    this.titleBar = titleBar;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvLeft = tvLeft;
    this.tvNewVersionTips = tvNewVersionTips;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attaching is done by addView so
   * that root, not the parent, reaches bind.
   */
  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_activity_about, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all twelve ids; both inflate methods end here,
   * and a caller may also pass an already inflated view.
   */
  @NonNull
  public static MineActivityAboutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // The labelled block lets each failed lookup jump straight to the error with id still set to
    // the id that was not found.
    missingId: {
      id = R.id.cl_check_version;
      ConstraintLayout clCheckVersion = rootView.findViewById(id);
      if (clCheckVersion == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_common_question;
      LinearLayout llCommonQuestion = rootView.findViewById(id);
      if (llCommonQuestion == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      MLTextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      MLTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_left;
      MLTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_new_version_tips;
      MLTextView tvNewVersionTips = rootView.findViewById(id);
      if (tvNewVersionTips == null) {
        break missingId;
      }

      id = R.id.tv_version;
      MLTextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the cast requires the root itself to be
      // a ConstraintLayout.
      return new MineActivityAboutBinding((ConstraintLayout) rootView, clCheckVersion, ivAppIcon,
          ivMore, llCommonQuestion, llFeedback, redPoint, titleBar, tvAgreement, tvAppName, tvLeft,
          tvNewVersionTips, tvVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
