/*
 * Gives typed access to the views of the tools_activity_breath layout, including Android widgets,
 * a Lottie animation view and project widget classes. inflate creates the tree and always ends in
 * bind. bind checks fifteen children in declaration order: the first one not found aborts with a
 * NullPointerException naming its ID, and otherwise all of them go into one binding whose getRoot
 * returns the ConstraintLayout root. The binding does nothing beyond holding view references.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.common.widget.wheelview.widget.WheelView;
import cn.belvelix.tools.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds only references set once at construction, so nothing here changes after bind returns.
 */
public final class ToolsActivityBreathBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, the single method the ViewBinding interface defines.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glW;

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
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llBreathMode;

  @NonNull
  public final LinearLayout llChooseScene;

  /**
   * Comes from the Lottie library; bind's lookup must find a LottieAnimationView under
   * lottie_view, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView timeUnit;

  @NonNull
  public final TextView tvBreathCount;

  /**
   * Assigning findViewById's generic result here casts it to MLTextView. A view of another class
   * under tv_breath_view therefore throws ClassCastException instead of taking the missing-ID
   * path.
   */
  @NonNull
  public final MLTextView tvBreathView;

  @NonNull
  public final WheelView wheelView;

  /**
   * Argument order must match the single constructor call at the end of bind; several parameters
   * share a type, so a swapped pair would still compile.
   */
  private ToolsActivityBreathBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glW,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull ImageView ivFinish, @NonNull ImageView ivSetting,
      @NonNull ImageView ivStart, @NonNull LinearLayout llBreathMode,
      @NonNull LinearLayout llChooseScene, @NonNull LottieAnimationView lottieView,
      @NonNull TextView timeUnit, @NonNull TextView tvBreathCount, @NonNull MLTextView tvBreathView,
      @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.glW = glW;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivFinish = ivFinish;
    this.ivSetting = ivSetting;
    this.ivStart = ivStart;
    this.llBreathMode = llBreathMode;
    this.llChooseScene = llChooseScene;
    this.lottieView = lottieView;
    this.timeUnit = timeUnit;
    this.tvBreathCount = tvBreathCount;
    this.tvBreathView = tvBreathView;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attaching; the root's layout_ attributes are not
   * applied against any container.
   */
  @NonNull
  public static ToolsActivityBreathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static ToolsActivityBreathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so the returned View is the layout root and not
    // parent. Attaching is done explicitly only on request.
    View root = inflater.inflate(R.layout.tools_activity_breath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is this layout's ConstraintLayout; the cast at
   * the end enforces that root type.
   */
  @NonNull
  public static ToolsActivityBreathBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // A break out of this label is the only way to reach the exception. The success path returns
    // from inside the block, so code after it runs only when a lookup returned null. With glW
    // present but guideline1 missing, id ends as guideline1 and no later view is searched.
    missingId: {
      id = R.id.gl_w;
      Guideline glW = rootView.findViewById(id);
      if (glW == null) {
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

      id = R.id.ll_breath_mode;
      LinearLayout llBreathMode = rootView.findViewById(id);
      if (llBreathMode == null) {
        break missingId;
      }

      id = R.id.ll_choose_scene;
      LinearLayout llChooseScene = rootView.findViewById(id);
      if (llChooseScene == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.time_unit;
      TextView timeUnit = rootView.findViewById(id);
      if (timeUnit == null) {
        break missingId;
      }

      id = R.id.tv_breath_count;
      TextView tvBreathCount = rootView.findViewById(id);
      if (tvBreathCount == null) {
        break missingId;
      }

      id = R.id.tv_breath_view;
      MLTextView tvBreathView = rootView.findViewById(id);
      if (tvBreathView == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      WheelView wheelView = rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast comes last, so a wrong root type is detected only after all fifteen lookups
      // succeed.
      return new ToolsActivityBreathBinding((ConstraintLayout) rootView, glW, guideline1,
          guideline2, ivBack, ivBg, ivFinish, ivSetting, ivStart, llBreathMode, llChooseScene,
          lottieView, timeUnit, tvBreathCount, tvBreathView, wheelView);
    }
    // id holds the ID whose lookup failed; getResourceName turns it into a readable name so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
