/*
 * Binds the twelve child views of the tools_layout_alarm_view layout to public final fields under
 * a ConstraintLayout root. The inflate methods inflate the layout, optionally attach it, and then
 * call bind, while bind can also take a root that already exists. bind looks up each id in a fixed
 * order, stops at the first one it cannot find and throws with that id's resource name, so a
 * binding that gets built never holds a null view.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.tools.R;

public final class ToolsLayoutAlarmViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWheelNap;

  @NonNull
  public final FrameLayout flMin;

  @NonNull
  public final ImageView ivEdit;

  /**
   * The hour, min and nap wheel containers are only checked to exist and to be LinearLayouts. bind
   * does not look at their children.
   */
  @NonNull
  public final LinearLayout llHourWheelContainer;

  @NonNull
  public final LinearLayout llMinWheelContainer;

  @NonNull
  public final LinearLayout llNapWheelContainer;

  @NonNull
  public final TextView napUnit;

  @NonNull
  public final TextView tvColon;

  /**
   * Declared as MLTextView, so the view under tv_count_down_postfix must be of that class or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final MLTextView tvCountDownPostfix;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHourFix;

  @NonNull
  public final TextView tvMinFix;

  private ToolsLayoutAlarmViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWheelNap, @NonNull FrameLayout flMin, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llHourWheelContainer, @NonNull LinearLayout llMinWheelContainer,
      @NonNull LinearLayout llNapWheelContainer, @NonNull TextView napUnit,
      @NonNull TextView tvColon, @NonNull MLTextView tvCountDownPostfix, @NonNull TextView tvDay,
      @NonNull TextView tvHourFix, @NonNull TextView tvMinFix) {
    this.rootView = rootView;
    this.clWheelNap = clWheelNap;
    this.flMin = flMin;
    this.ivEdit = ivEdit;
    this.llHourWheelContainer = llHourWheelContainer;
    this.llMinWheelContainer = llMinWheelContainer;
    this.llNapWheelContainer = llNapWheelContainer;
    this.napUnit = napUnit;
    this.tvColon = tvColon;
    this.tvCountDownPostfix = tvCountDownPostfix;
    this.tvDay = tvDay;
    this.tvHourFix = tvHourFix;
    this.tvMinFix = tvMinFix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsLayoutAlarmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsLayoutAlarmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attachToRoot stays
    // false so the layout's own root is returned.
    View root = inflater.inflate(R.layout.tools_layout_alarm_view, parent, false);
    // Attaching needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsLayoutAlarmViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup and is visible after the block, so the error path knows
    // which view was missing.
    int id;
    // Breaking out skips the return below. If ll_min_wheel_container and tv_day are both absent,
    // the break happens at ll_min_wheel_container and only that name is reported.
    missingId: {
      id = R.id.cl_wheel_nap;
      ConstraintLayout clWheelNap = rootView.findViewById(id);
      if (clWheelNap == null) {
        break missingId;
      }

      id = R.id.fl_min;
      FrameLayout flMin = rootView.findViewById(id);
      if (flMin == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_hour_wheel_container;
      LinearLayout llHourWheelContainer = rootView.findViewById(id);
      if (llHourWheelContainer == null) {
        break missingId;
      }

      id = R.id.ll_min_wheel_container;
      LinearLayout llMinWheelContainer = rootView.findViewById(id);
      if (llMinWheelContainer == null) {
        break missingId;
      }

      id = R.id.ll_nap_wheel_container;
      LinearLayout llNapWheelContainer = rootView.findViewById(id);
      if (llNapWheelContainer == null) {
        break missingId;
      }

      id = R.id.nap_unit;
      TextView napUnit = rootView.findViewById(id);
      if (napUnit == null) {
        break missingId;
      }

      id = R.id.tv_colon;
      TextView tvColon = rootView.findViewById(id);
      if (tvColon == null) {
        break missingId;
      }

      id = R.id.tv_count_down_postfix;
      MLTextView tvCountDownPostfix = rootView.findViewById(id);
      if (tvCountDownPostfix == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_hour_fix;
      TextView tvHourFix = rootView.findViewById(id);
      if (tvHourFix == null) {
        break missingId;
      }

      id = R.id.tv_min_fix;
      TextView tvMinFix = rootView.findViewById(id);
      if (tvMinFix == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ToolsLayoutAlarmViewBinding((ConstraintLayout) rootView, clWheelNap, flMin,
          ivEdit, llHourWheelContainer, llMinWheelContainer, llNapWheelContainer, napUnit, tvColon,
          tvCountDownPostfix, tvDay, tvHourFix, tvMinFix);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
