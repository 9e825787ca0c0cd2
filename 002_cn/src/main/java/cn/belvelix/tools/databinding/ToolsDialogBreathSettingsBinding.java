/*
 * Binds the breath settings dialog layout, exposing a nested volume seekbar binding, a TwoTextItem
 * row, the root LinearLayout and four SwitchItem rows as typed final fields. The inflate overloads
 * load R.layout.tools_dialog_breath_settings and call bind. bind resolves the children in a fixed
 * order, takes llRoot from the root itself, and throws naming the first missing id if a lookup
 * fails.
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

public final class ToolsDialogBreathSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding; the volume seekbar's views are reached through it rather than through this
   * class.
   */
  @NonNull
  public final CommonLayoutVolumeSeekbarBinding layoutVolume;

  @NonNull
  public final TwoTextItem llAudioScene;

  /**
   * The same object as rootView; bind takes it by casting the root, so it can never be missing.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final SwitchItem switchAutoPlay;

  @NonNull
  public final SwitchItem switchBreathSound;

  @NonNull
  public final SwitchItem switchKeepScreenOn;

  @NonNull
  public final SwitchItem switchVibrator;

  /**
   * Only bind calls this, with every argument already checked as non-null.
   */
  private ToolsDialogBreathSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutVolumeSeekbarBinding layoutVolume, @NonNull TwoTextItem llAudioScene,
      @NonNull LinearLayout llRoot, @NonNull SwitchItem switchAutoPlay,
      @NonNull SwitchItem switchBreathSound, @NonNull SwitchItem switchKeepScreenOn,
      @NonNull SwitchItem switchVibrator) {
    this.rootView = rootView;
    this.layoutVolume = layoutVolume;
    this.llAudioScene = llAudioScene;
    this.llRoot = llRoot;
    this.switchAutoPlay = switchAutoPlay;
    this.switchBreathSound = switchBreathSound;
    this.switchKeepScreenOn = switchKeepScreenOn;
    this.switchVibrator = switchVibrator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsDialogBreathSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogBreathSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's LayoutParams; attaching is done after inflation, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.tools_dialog_breath_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsDialogBreathSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_volume;
      View layoutVolume = rootView.findViewById(id);
      if (layoutVolume == null) {
        break missingId;
      }
      // Builds the nested binding right after its root is found, so its own checks run before
      // ll_audio_scene is looked up.
      CommonLayoutVolumeSeekbarBinding binding_layoutVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutVolume);

      id = R.id.ll_audio_scene;
      TwoTextItem llAudioScene = rootView.findViewById(id);
      if (llAudioScene == null) {
        break missingId;
      }

      // No lookup here, so id still names ll_audio_scene; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.switch_auto_play;
      SwitchItem switchAutoPlay = rootView.findViewById(id);
      if (switchAutoPlay == null) {
        break missingId;
      }

      id = R.id.switch_breath_sound;
      SwitchItem switchBreathSound = rootView.findViewById(id);
      if (switchBreathSound == null) {
        break missingId;
      }

      id = R.id.switch_keep_screen_on;
      SwitchItem switchKeepScreenOn = rootView.findViewById(id);
      if (switchKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.switch_vibrator;
      SwitchItem switchVibrator = rootView.findViewById(id);
      if (switchVibrator == null) {
        break missingId;
      }

      return new ToolsDialogBreathSettingsBinding((LinearLayout) rootView, binding_layoutVolume,
          llAudioScene, llRoot, switchAutoPlay, switchBreathSound, switchKeepScreenOn,
          switchVibrator);
    }
    // Reached only through a break; converts the numeric id into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
