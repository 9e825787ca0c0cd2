/*
 * Binds six views of the tools_layout_concentration_view layout, a Chronometer, two ImageViews, a
 * TextView, a Guideline and a WheelView, under a ConstraintLayout root. The inflate methods and
 * bind work as in the other bindings. Any missing id makes bind throw with that id's name, so
 * every field of a built object is non-null.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.wheelview.widget.WheelView;
import cn.belvelix.tools.R;

public final class ToolsLayoutConcentrationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView timeUnit;

  @NonNull
  public final Guideline toolsGuideline;

  /**
   * Because the lookup is typed as WheelView, a view of another class under wheel_view makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final WheelView wheelView;

  private ToolsLayoutConcentrationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronometer, @NonNull ImageView icPlay, @NonNull ImageView ivBg,
      @NonNull TextView timeUnit, @NonNull Guideline toolsGuideline, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.icPlay = icPlay;
    this.ivBg = ivBg;
    this.timeUnit = timeUnit;
    this.toolsGuideline = toolsGuideline;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsLayoutConcentrationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsLayoutConcentrationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.tools_layout_concentration_view, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsLayoutConcentrationViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order chronometer, ic_play, iv_bg, time_unit, tools_guideline,
    // wheel_view, and the first one that fails breaks to the error path. If ic_play and wheel_view
    // are both missing, the message names ic_play.
    missingId: {
      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.ic_play;
      ImageView icPlay = rootView.findViewById(id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.time_unit;
      TextView timeUnit = rootView.findViewById(id);
      if (timeUnit == null) {
        break missingId;
      }

      id = R.id.tools_guideline;
      Guideline toolsGuideline = rootView.findViewById(id);
      if (toolsGuideline == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      WheelView wheelView = rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other top element throws ClassCastException
      // even after all six lookups succeed.
      return new ToolsLayoutConcentrationViewBinding((ConstraintLayout) rootView, chronometer,
          icPlay, ivBg, timeUnit, toolsGuideline, wheelView);
    }
    // Reports the missing view by resource name instead of by raw id number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
