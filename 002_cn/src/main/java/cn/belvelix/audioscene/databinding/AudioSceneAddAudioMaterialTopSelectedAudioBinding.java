/*
 * Binds the layout R.layout.audio_scene_add_audio_material_top_selected_audio, a ConstraintLayout
 * holding three image views, to final fields. The inflate methods inflate the layout and delegate
 * to bind. bind can also be used on an already inflated view. bind finds the three ids in order
 * and either constructs the binding or throws, naming the missing id.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.audioscene.widge.MaskRoundedImageView;

public final class AudioSceneAddAudioMaterialTopSelectedAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaskRoundedImageView ivAudioPic;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivStereo;

  /**
   * Called only from bind, with all three views already confirmed present.
   */
  private AudioSceneAddAudioMaterialTopSelectedAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaskRoundedImageView ivAudioPic, @NonNull ImageView ivRemove,
      @NonNull ImageView ivStereo) {
    this.rootView = rootView;
    this.ivAudioPic = ivAudioPic;
    this.ivRemove = ivRemove;
    this.ivStereo = ivStereo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_ attributes are ignored by LayoutInflater.
   */
  @NonNull
  public static AudioSceneAddAudioMaterialTopSelectedAudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so inflate hands back the layout root. Attachment is a separate
   * addView on parent, which must then be non-null.
   */
  @NonNull
  public static AudioSceneAddAudioMaterialTopSelectedAudioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_add_audio_material_top_selected_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneAddAudioMaterialTopSelectedAudioBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the id that was not found,
    // checked in the order iv_audio_pic, iv_remove, iv_stereo.
    missingId: {
      id = R.id.iv_audio_pic;
      MaskRoundedImageView ivAudioPic = rootView.findViewById(id);
      if (ivAudioPic == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_stereo;
      ImageView ivStereo = rootView.findViewById(id);
      if (ivStereo == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new AudioSceneAddAudioMaterialTopSelectedAudioBinding((ConstraintLayout) rootView,
          ivAudioPic, ivRemove, ivStereo);
    }
    // getResourceName makes the failing id readable in the exception text, in package:id/entry
    // form, for example one ending in id/iv_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
