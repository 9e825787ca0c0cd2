/*
 * Binds the tools_dialog_concentration_settings layout, whose LinearLayout root holds one included
 * volume seekbar layout, a TwoTextItem and three SwitchItem widgets. inflate creates the view tree
 * and forwards it to bind. bind finds each child by id in a fixed order, wraps the included layout
 * in its own CommonLayoutVolumeSeekbarBinding, and throws a NullPointerException naming the first
 * id it cannot find.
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

public final class ToolsDialogConcentrationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sub-binding over the layout_volume container; the views inside that container are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final CommonLayoutVolumeSeekbarBinding layoutVolume;

  @NonNull
  public final TwoTextItem llAudioScene;

  /**
   * Same object as rootView. bind takes it from the root itself rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final SwitchItem switchAutoPlay;

  @NonNull
  public final SwitchItem switchImmersiveMode;

  @NonNull
  public final SwitchItem switchTurnOverMode;

  private ToolsDialogConcentrationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutVolumeSeekbarBinding layoutVolume, @NonNull TwoTextItem llAudioScene,
      @NonNull LinearLayout llRoot, @NonNull SwitchItem switchAutoPlay,
      @NonNull SwitchItem switchImmersiveMode, @NonNull SwitchItem switchTurnOverMode) {
    this.rootView = rootView;
    this.layoutVolume = layoutVolume;
    this.llAudioScene = llAudioScene;
    this.llRoot = llRoot;
    this.switchAutoPlay = switchAutoPlay;
    this.switchImmersiveMode = switchImmersiveMode;
    this.switchTurnOverMode = switchTurnOverMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsDialogConcentrationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogConcentrationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams; attaching happens
    // manually, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tools_dialog_concentration_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsDialogConcentrationSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_volume;
      // The included layout is found as a plain View. The null check must come before the nested
      // bind so that bind is never handed null.
      View layoutVolume = rootView.findViewById(id);
      if (layoutVolume == null) {
        break missingId;
      }
      CommonLayoutVolumeSeekbarBinding binding_layoutVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutVolume);

      id = R.id.ll_audio_scene;
      TwoTextItem llAudioScene = rootView.findViewById(id);
      if (llAudioScene == null) {
        break missingId;
      }

      // The root itself serves as llRoot, so there is no lookup or null check here. id keeps
      // ll_audio_scene until the next assignment, which cannot matter because nothing can break in
      // between.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.switch_auto_play;
      SwitchItem switchAutoPlay = rootView.findViewById(id);
      if (switchAutoPlay == null) {
        break missingId;
      }

      id = R.id.switch_immersive_mode;
      SwitchItem switchImmersiveMode = rootView.findViewById(id);
      if (switchImmersiveMode == null) {
        break missingId;
      }

      id = R.id.switch_turn_over_mode;
      SwitchItem switchTurnOverMode = rootView.findViewById(id);
      if (switchTurnOverMode == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a LinearLayout.
      return new ToolsDialogConcentrationSettingsBinding((LinearLayout) rootView,
          binding_layoutVolume, llAudioScene, llRoot, switchAutoPlay, switchImmersiveMode,
          switchTurnOverMode);
    }
    // Reached only through a break. It resolves the last assigned id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
