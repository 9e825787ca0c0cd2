/*
 * Binds the alarm settings dialog layout, exposing a nested volume seekbar binding, the root
 * LinearLayout and three SwitchItem rows as typed final fields. The inflate overloads load
 * R.layout.tools_dialog_alarm_settings and delegate to bind. bind resolves each child in a fixed
 * order and throws as soon as one required id is absent.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.databinding.CommonLayoutVolumeSeekbarBinding;
import cn.belvelix.common.widget.SwitchItem;
import cn.belvelix.tools.R;

public final class ToolsDialogAlarmSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; bind builds it from the included layout's root, found by
   * id.
   */
  @NonNull
  public final CommonLayoutVolumeSeekbarBinding layoutVolume;

  /**
   * The same object as rootView, under a public name; bind fills it by casting the root, not by an
   * id lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final SwitchItem switchAlarmMute;

  @NonNull
  public final SwitchItem switchAlarmVibrator;

  @NonNull
  public final SwitchItem switchTurnOverClose;

  private ToolsDialogAlarmSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutVolumeSeekbarBinding layoutVolume, @NonNull LinearLayout llRoot,
      @NonNull SwitchItem switchAlarmMute, @NonNull SwitchItem switchAlarmVibrator,
      @NonNull SwitchItem switchTurnOverClose) {
    this.rootView = rootView;
    this.layoutVolume = layoutVolume;
    this.llRoot = llRoot;
    this.switchAlarmMute = switchAlarmMute;
    this.switchAlarmVibrator = switchAlarmVibrator;
    this.switchTurnOverClose = switchTurnOverClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsDialogAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root suitable LayoutParams while attaching is
    // left to the check below; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.tools_dialog_alarm_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsDialogAlarmSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_volume;
      View layoutVolume = rootView.findViewById(id);
      if (layoutVolume == null) {
        break missingId;
      }
      // Binds the included layout's own children now; any failure there comes from
      // CommonLayoutVolumeSeekbarBinding.bind, not from this method.
      CommonLayoutVolumeSeekbarBinding binding_layoutVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutVolume);

      // The root is itself the llRoot view, so no id is looked up or set here; a root that is not
      // a LinearLayout throws ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.switch_alarm_mute;
      SwitchItem switchAlarmMute = rootView.findViewById(id);
      if (switchAlarmMute == null) {
        break missingId;
      }

      id = R.id.switch_alarm_vibrator;
      SwitchItem switchAlarmVibrator = rootView.findViewById(id);
      if (switchAlarmVibrator == null) {
        break missingId;
      }

      id = R.id.switch_turn_over_close;
      SwitchItem switchTurnOverClose = rootView.findViewById(id);
      if (switchTurnOverClose == null) {
        break missingId;
      }

      return new ToolsDialogAlarmSettingsBinding((LinearLayout) rootView, binding_layoutVolume,
          llRoot, switchAlarmMute, switchAlarmVibrator, switchTurnOverClose);
    }
    // Reached only through a break; turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
