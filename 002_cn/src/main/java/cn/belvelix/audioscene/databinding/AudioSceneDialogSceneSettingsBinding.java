/*
 * Holds typed references to the views of the scene-settings dialog layout: a LinearLayout root, a
 * nested volume seekbar layout, two two-text rows and three switch rows. Both inflate overloads
 * end in bind, and bind can also be called on a view that is already inflated. bind looks up every
 * required child once, so afterwards the public fields and getRoot give direct access without
 * repeated searches.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.common.databinding.CommonLayoutVolumeSeekbarBinding;
import cn.belvelix.common.widget.SwitchItem;
import cn.belvelix.common.widget.TwoTextItem;

public final class AudioSceneDialogSceneSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included volume layout rather than a plain view; the included
   * layout's children are reached through this object.
   */
  @NonNull
  public final CommonLayoutVolumeSeekbarBinding layoutVolume;

  @NonNull
  public final TwoTextItem llAlbumName;

  /**
   * The same object as rootView, exposed publicly; bind takes it from the cast root instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TwoTextItem llTiming;

  @NonNull
  public final SwitchItem switch3dSoundEffect;

  @NonNull
  public final SwitchItem switchAnticlockwise;

  @NonNull
  public final SwitchItem switchRandomSurround;

  private AudioSceneDialogSceneSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutVolumeSeekbarBinding layoutVolume,
      @NonNull TwoTextItem llAlbumName, @NonNull LinearLayout llRoot,
      @NonNull TwoTextItem llTiming, @NonNull SwitchItem switch3dSoundEffect,
      @NonNull SwitchItem switchAnticlockwise, @NonNull SwitchItem switchRandomSurround) {
    this.rootView = rootView;
    this.layoutVolume = layoutVolume;
    this.llAlbumName = llAlbumName;
    this.llRoot = llRoot;
    this.llTiming = llTiming;
    this.switch3dSoundEffect = switch3dSoundEffect;
    this.switchAnticlockwise = switchAnticlockwise;
    this.switchRandomSurround = switchRandomSurround;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneDialogSceneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent always false, so the parent only supplies layout parameters, and
   * then adds the view itself; when attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static AudioSceneDialogSceneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_dialog_scene_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneDialogSceneSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id on the missing view; lookups stop at
    // the first gap.
    missingId: {
      id = R.id.layout_volume;
      View layoutVolume = rootView.findViewById(id);
      if (layoutVolume == null) {
        break missingId;
      }
      CommonLayoutVolumeSeekbarBinding binding_layoutVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutVolume);

      id = R.id.ll_album_name;
      TwoTextItem llAlbumName = rootView.findViewById(id);
      if (llAlbumName == null) {
        break missingId;
      }

      // No lookup happens here, so id is not updated; a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_timing;
      TwoTextItem llTiming = rootView.findViewById(id);
      if (llTiming == null) {
        break missingId;
      }

      id = R.id.switch_3d_sound_effect;
      SwitchItem switch3dSoundEffect = rootView.findViewById(id);
      if (switch3dSoundEffect == null) {
        break missingId;
      }

      id = R.id.switch_anticlockwise;
      SwitchItem switchAnticlockwise = rootView.findViewById(id);
      if (switchAnticlockwise == null) {
        break missingId;
      }

      id = R.id.switch_random_surround;
      SwitchItem switchRandomSurround = rootView.findViewById(id);
      if (switchRandomSurround == null) {
        break missingId;
      }

      return new AudioSceneDialogSceneSettingsBinding((LinearLayout) rootView,
          binding_layoutVolume, llAlbumName, llRoot, llTiming, switch3dSoundEffect,
          switchAnticlockwise, switchRandomSurround);
    }
    // Reached only through a break; getResourceName gives the id's full name in package:type/entry
    // form, so a missing ll_timing is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
