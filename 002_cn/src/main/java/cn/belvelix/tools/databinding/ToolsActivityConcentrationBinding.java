/*
 * Gives typed access to the views of the tools_activity_concentration layout, among them a
 * ConcentrateView and an MLTextView from project packages. Inflating always ends in bind. bind
 * looks up thirteen children one by one, stops at the first missing ID to throw a
 * NullPointerException naming it, and otherwise builds the binding. getRoot returns the
 * ConstraintLayout root, which is what a caller attaches or shows; the binding holds no other
 * state.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.tools.R;
import cn.belvelix.tools.widget.ConcentrateView;

/**
 * Immutable once built: every view field is final and assigned only by the private constructor.
 */
public final class ToolsActivityConcentrationBinding implements ViewBinding {
  /**
   * Reached from outside only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the concentrate_view lookup to this type, so a view of another class there throws
   * ClassCastException rather than a missing-ID error.
   */
  @NonNull
  public final ConcentrateView concentrateView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivRest;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llConcentrationMode;

  @NonNull
  public final LinearLayout llConcentrationOptions;

  @NonNull
  public final LinearLayout llSceneSettings;

  @NonNull
  public final MLTextView tvTurnOverModeTips;

  /**
   * Only bind calls this, after confirming each argument is non-null; the order must match that
   * call exactly.
   */
  private ToolsActivityConcentrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConcentrateView concentrateView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivFinish, @NonNull ImageView ivRest, @NonNull ImageView ivSetting,
      @NonNull ImageView ivStart, @NonNull LinearLayout llConcentrationMode,
      @NonNull LinearLayout llConcentrationOptions, @NonNull LinearLayout llSceneSettings,
      @NonNull MLTextView tvTurnOverModeTips) {
    this.rootView = rootView;
    this.concentrateView = concentrateView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivFinish = ivFinish;
    this.ivRest = ivRest;
    this.ivSetting = ivSetting;
    this.ivStart = ivStart;
    this.llConcentrationMode = llConcentrationMode;
    this.llConcentrationOptions = llConcentrationOptions;
    this.llSceneSettings = llSceneSettings;
    this.tvTurnOverModeTips = tvTurnOverModeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ToolsActivityConcentrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static ToolsActivityConcentrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params suited to
    // parent. The view is still returned unattached, so bind sees the layout root and not parent.
    View root = inflater.inflate(R.layout.tools_activity_concentration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be this layout's ConstraintLayout root; the final cast throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static ToolsActivityConcentrationBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and the first null breaks out of the block, skipping the
    // remaining searches. For instance, with iv_rest absent, six views are found, id stays at
    // iv_rest, and that is the name reported.
    missingId: {
      id = R.id.concentrate_view;
      ConcentrateView concentrateView = rootView.findViewById(id);
      if (concentrateView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_rest;
      ImageView ivRest = rootView.findViewById(id);
      if (ivRest == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_concentration_mode;
      LinearLayout llConcentrationMode = rootView.findViewById(id);
      if (llConcentrationMode == null) {
        break missingId;
      }

      id = R.id.ll_concentration_options;
      LinearLayout llConcentrationOptions = rootView.findViewById(id);
      if (llConcentrationOptions == null) {
        break missingId;
      }

      id = R.id.ll_scene_settings;
      LinearLayout llSceneSettings = rootView.findViewById(id);
      if (llSceneSettings == null) {
        break missingId;
      }

      id = R.id.tv_turn_over_mode_tips;
      MLTextView tvTurnOverModeTips = rootView.findViewById(id);
      if (tvTurnOverModeTips == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast is the last check.
      return new ToolsActivityConcentrationBinding((ConstraintLayout) rootView, concentrateView,
          guideline1, guideline2, ivBack, ivBg, ivFinish, ivRest, ivSetting, ivStart,
          llConcentrationMode, llConcentrationOptions, llSceneSettings, tvTurnOverModeTips);
    }
    // Only a break leads here, so id names the failed lookup; getResourceName converts it to a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
