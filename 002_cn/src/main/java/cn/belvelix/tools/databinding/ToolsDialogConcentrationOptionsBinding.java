/*
 * Holds typed references to the views of the tools_dialog_concentration_options layout: a
 * LinearLayout root with three ConstraintLayouts, three SwitchButtons and seven TextViews. Callers
 * either inflate the layout through one of the two inflate methods or pass an already inflated
 * view to bind, and both paths end in bind. bind looks up all thirteen child ids in a fixed order.
 * An instance is built only when every lookup succeeds, so its public fields are never null;
 * otherwise bind throws before any instance exists.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.tools.R;

import com.kyleduo.switchbutton.SwitchButton;

public final class ToolsDialogConcentrationOptionsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clImmersiveMode;

  @NonNull
  public final ConstraintLayout clKeepScreenOn;

  @NonNull
  public final ConstraintLayout clTurnOverMode;

  @NonNull
  public final SwitchButton switchImmersive;

  @NonNull
  public final SwitchButton switchKeepScreenOn;

  @NonNull
  public final SwitchButton switchTurnOver;

  @NonNull
  public final TextView tvImmersiveMode;

  @NonNull
  public final TextView tvImmersiveModeDescription;

  @NonNull
  public final TextView tvKeepScreenOn;

  @NonNull
  public final TextView tvKeepScreenOnDescription;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvTurnOverMode;

  @NonNull
  public final TextView tvTurnOverModeDescription;

  /**
   * Private, so bind is the only way to create an instance; it receives views that bind has
   * already checked for null and only stores them.
   */
  private ToolsDialogConcentrationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clImmersiveMode, @NonNull ConstraintLayout clKeepScreenOn,
      @NonNull ConstraintLayout clTurnOverMode, @NonNull SwitchButton switchImmersive,
      @NonNull SwitchButton switchKeepScreenOn, @NonNull SwitchButton switchTurnOver,
      @NonNull TextView tvImmersiveMode, @NonNull TextView tvImmersiveModeDescription,
      @NonNull TextView tvKeepScreenOn, @NonNull TextView tvKeepScreenOnDescription,
      @NonNull TextView tvMode, @NonNull TextView tvTurnOverMode,
      @NonNull TextView tvTurnOverModeDescription) {
    this.rootView = rootView;
    this.clImmersiveMode = clImmersiveMode;
    this.clKeepScreenOn = clKeepScreenOn;
    this.clTurnOverMode = clTurnOverMode;
    this.switchImmersive = switchImmersive;
    this.switchKeepScreenOn = switchKeepScreenOn;
    this.switchTurnOver = switchTurnOver;
    this.tvImmersiveMode = tvImmersiveMode;
    this.tvImmersiveModeDescription = tvImmersiveModeDescription;
    this.tvKeepScreenOn = tvKeepScreenOn;
    this.tvKeepScreenOnDescription = tvKeepScreenOnDescription;
    this.tvMode = tvMode;
    this.tvTurnOverMode = tvTurnOverMode;
    this.tvTurnOverModeDescription = tvTurnOverModeDescription;
  }

  /**
   * Satisfies ViewBinding by returning the very object bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root comes back detached and without layout
   * params derived from a parent.
   */
  @NonNull
  public static ToolsDialogConcentrationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogConcentrationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build LayoutParams
    // of the parent's type for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.tools_dialog_concentration_options, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before its lookup, so after a break id still holds the view that was not
   * found. Only the first missing id in this order is reported: if both cl_keep_screen_on and
   * tv_mode are absent, the message names cl_keep_screen_on. findViewById searches rootView and
   * all of its descendants.
   */
  @NonNull
  public static ToolsDialogConcentrationOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path
    // below. Reaching the return means all thirteen views were found.
    missingId: {
      id = R.id.cl_immersive_mode;
      ConstraintLayout clImmersiveMode = rootView.findViewById(id);
      if (clImmersiveMode == null) {
        break missingId;
      }

      id = R.id.cl_keep_screen_on;
      ConstraintLayout clKeepScreenOn = rootView.findViewById(id);
      if (clKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.cl_turn_over_mode;
      ConstraintLayout clTurnOverMode = rootView.findViewById(id);
      if (clTurnOverMode == null) {
        break missingId;
      }

      id = R.id.switch_immersive;
      SwitchButton switchImmersive = rootView.findViewById(id);
      if (switchImmersive == null) {
        break missingId;
      }

      id = R.id.switch_keep_screen_on;
      SwitchButton switchKeepScreenOn = rootView.findViewById(id);
      if (switchKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.switch_turn_over;
      SwitchButton switchTurnOver = rootView.findViewById(id);
      if (switchTurnOver == null) {
        break missingId;
      }

      id = R.id.tv_immersive_mode;
      TextView tvImmersiveMode = rootView.findViewById(id);
      if (tvImmersiveMode == null) {
        break missingId;
      }

      id = R.id.tv_immersive_mode_description;
      TextView tvImmersiveModeDescription = rootView.findViewById(id);
      if (tvImmersiveModeDescription == null) {
        break missingId;
      }

      id = R.id.tv_keep_screen_on;
      TextView tvKeepScreenOn = rootView.findViewById(id);
      if (tvKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.tv_keep_screen_on_description;
      TextView tvKeepScreenOnDescription = rootView.findViewById(id);
      if (tvKeepScreenOnDescription == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_turn_over_mode;
      TextView tvTurnOverMode = rootView.findViewById(id);
      if (tvTurnOverMode == null) {
        break missingId;
      }

      id = R.id.tv_turn_over_mode_description;
      TextView tvTurnOverModeDescription = rootView.findViewById(id);
      if (tvTurnOverModeDescription == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException here even after every child was found.
      return new ToolsDialogConcentrationOptionsBinding((LinearLayout) rootView, clImmersiveMode,
          clKeepScreenOn, clTurnOverMode, switchImmersive, switchKeepScreenOn, switchTurnOver,
          tvImmersiveMode, tvImmersiveModeDescription, tvKeepScreenOn, tvKeepScreenOnDescription,
          tvMode, tvTurnOverMode, tvTurnOverModeDescription);
    }
    // Turns the numeric id into its full resource name, package:type/entry, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
