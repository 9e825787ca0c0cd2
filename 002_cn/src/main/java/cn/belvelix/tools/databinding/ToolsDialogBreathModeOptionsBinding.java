/*
 * Binds the breath mode options dialog layout, which holds two ConstraintLayout option rows, two
 * SwitchButton toggles from com.kyleduo.switchbutton and five TextView labels. The inflate
 * overloads load R.layout.tools_dialog_breath_mode_options and hand the root to bind. bind looks
 * up all nine children by id in a fixed order and builds the binding only if every lookup returns
 * a view. If any lookup fails, it throws a NullPointerException that names the first missing id.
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

public final class ToolsDialogBreathModeOptionsBinding implements ViewBinding {
  /**
   * The dialog's root, returned by getRoot; bind casts the root view to LinearLayout before
   * storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clImmersiveMode;

  @NonNull
  public final ConstraintLayout clTurnOverMode;

  /**
   * A SwitchButton from the com.kyleduo.switchbutton library rather than a platform switch, so its
   * listener and state methods come from that library's API.
   */
  @NonNull
  public final SwitchButton switch478;

  @NonNull
  public final SwitchButton switchRelieve;

  @NonNull
  public final TextView tv478Mode;

  @NonNull
  public final TextView tv478ModeDescription;

  /**
   * Looked up as R.id.tv_mode, an id also used in the concentration mode dialog; each binding
   * searches only its own root, so the shared id does not collide.
   */
  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvRelieveMode;

  @NonNull
  public final TextView tvRelieveModeDescription;

  /**
   * Only bind calls this, after every view was found, so each field is non-null for the binding's
   * lifetime.
   */
  private ToolsDialogBreathModeOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clImmersiveMode, @NonNull ConstraintLayout clTurnOverMode,
      @NonNull SwitchButton switch478, @NonNull SwitchButton switchRelieve,
      @NonNull TextView tv478Mode, @NonNull TextView tv478ModeDescription,
      @NonNull TextView tvMode, @NonNull TextView tvRelieveMode,
      @NonNull TextView tvRelieveModeDescription) {
    this.rootView = rootView;
    this.clImmersiveMode = clImmersiveMode;
    this.clTurnOverMode = clTurnOverMode;
    this.switch478 = switch478;
    this.switchRelieve = switchRelieve;
    this.tv478Mode = tv478Mode;
    this.tv478ModeDescription = tv478ModeDescription;
    this.tvMode = tvMode;
    this.tvRelieveMode = tvRelieveMode;
    this.tvRelieveModeDescription = tvRelieveModeDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsDialogBreathModeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container LayoutParams until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogBreathModeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attaching happens in the next step, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.tools_dialog_breath_mode_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsDialogBreathModeOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_immersive_mode;
      ConstraintLayout clImmersiveMode = rootView.findViewById(id);
      if (clImmersiveMode == null) {
        break missingId;
      }

      id = R.id.cl_turn_over_mode;
      ConstraintLayout clTurnOverMode = rootView.findViewById(id);
      if (clTurnOverMode == null) {
        break missingId;
      }

      id = R.id.switch_478;
      SwitchButton switch478 = rootView.findViewById(id);
      if (switch478 == null) {
        break missingId;
      }

      id = R.id.switch_relieve;
      SwitchButton switchRelieve = rootView.findViewById(id);
      if (switchRelieve == null) {
        break missingId;
      }

      id = R.id.tv_478_mode;
      TextView tv478Mode = rootView.findViewById(id);
      if (tv478Mode == null) {
        break missingId;
      }

      id = R.id.tv_478_mode_description;
      TextView tv478ModeDescription = rootView.findViewById(id);
      if (tv478ModeDescription == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_relieve_mode;
      TextView tvRelieveMode = rootView.findViewById(id);
      if (tvRelieveMode == null) {
        break missingId;
      }

      id = R.id.tv_relieve_mode_description;
      TextView tvRelieveModeDescription = rootView.findViewById(id);
      if (tvRelieveModeDescription == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast needs the layout root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ToolsDialogBreathModeOptionsBinding((LinearLayout) rootView, clImmersiveMode,
          clTurnOverMode, switch478, switchRelieve, tv478Mode, tv478ModeDescription, tvMode,
          tvRelieveMode, tvRelieveModeDescription);
    }
    // Reached only through a break; getResourceName gives the readable name of the missing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
