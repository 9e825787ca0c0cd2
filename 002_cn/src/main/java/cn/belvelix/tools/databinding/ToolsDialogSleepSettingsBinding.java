/*
 * Binds the tools_dialog_sleep_settings layout, whose LinearLayout root holds two included volume
 * seekbar layouts, a TwoTextItem and three SwitchItem widgets. inflate builds the view tree and
 * passes it to bind. bind finds each child by id, wraps each included layout in its own
 * CommonLayoutVolumeSeekbarBinding, and stops with a NullPointerException at the first id it
 * cannot find. The two volume bindings are separate instances, one per included container.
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
import cn.belvelix.common.widget.TwoTextItem;
import cn.belvelix.tools.R;

public final class ToolsDialogSleepSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sub-binding over the layout_alarm_volume container; the controls inside it are reached through
   * this object.
   */
  @NonNull
  public final CommonLayoutVolumeSeekbarBinding layoutAlarmVolume;

  @NonNull
  public final CommonLayoutVolumeSeekbarBinding layoutAudioSceneVolume;

  @NonNull
  public final TwoTextItem llAudioScene;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final SwitchItem switchAlarmMute;

  @NonNull
  public final SwitchItem switchAlarmVibrator;

  @NonNull
  public final SwitchItem switchTurnOverClose;

  private ToolsDialogSleepSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutVolumeSeekbarBinding layoutAlarmVolume,
      @NonNull CommonLayoutVolumeSeekbarBinding layoutAudioSceneVolume,
      @NonNull TwoTextItem llAudioScene, @NonNull LinearLayout llRoot,
      @NonNull SwitchItem switchAlarmMute, @NonNull SwitchItem switchAlarmVibrator,
      @NonNull SwitchItem switchTurnOverClose) {
    this.rootView = rootView;
    this.layoutAlarmVolume = layoutAlarmVolume;
    this.layoutAudioSceneVolume = layoutAudioSceneVolume;
    this.llAudioScene = llAudioScene;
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
  public static ToolsDialogSleepSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogSleepSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only informs the LayoutParams of the root, and the root
    // is added to it below on request.
    View root = inflater.inflate(R.layout.tools_dialog_sleep_settings, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsDialogSleepSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_alarm_volume;
      // Each included container is null-checked before its nested bind, so
      // CommonLayoutVolumeSeekbarBinding.bind is never given null.
      View layoutAlarmVolume = rootView.findViewById(id);
      if (layoutAlarmVolume == null) {
        break missingId;
      }
      CommonLayoutVolumeSeekbarBinding binding_layoutAlarmVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutAlarmVolume);

      // Looked up under its own id, so the two sub-bindings wrap different containers even though
      // they share one binding class.
      id = R.id.layout_audio_scene_volume;
      View layoutAudioSceneVolume = rootView.findViewById(id);
      if (layoutAudioSceneVolume == null) {
        break missingId;
      }
      CommonLayoutVolumeSeekbarBinding binding_layoutAudioSceneVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutAudioSceneVolume);

      id = R.id.ll_audio_scene;
      TwoTextItem llAudioScene = rootView.findViewById(id);
      if (llAudioScene == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. id still holds ll_audio_scene, but no
      // break can occur before it is reassigned.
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

      // The root cast is unchecked: a non-LinearLayout root throws ClassCastException here after
      // all children were found.
      return new ToolsDialogSleepSettingsBinding((LinearLayout) rootView, binding_layoutAlarmVolume,
          binding_layoutAudioSceneVolume, llAudioScene, llRoot, switchAlarmMute, switchAlarmVibrator,
          switchTurnOverClose);
    }
    // Only reachable through a break. The message names the first missing view in lookup order,
    // for example layout_alarm_volume when that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
