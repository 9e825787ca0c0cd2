/*
 * Binds one list row built from R.layout.audio_scene_add_audio_material_item, whose root is a
 * LinearLayout, to five final view fields. The inflate overloads create the row and pass it to
 * bind. bind can also wrap a row that already exists, such as a recycled one. bind verifies the
 * five ids in sequence and throws on the first one it cannot find, so a returned binding always
 * has every field set.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.audioscene.widge.AudioProgressImageView;
import cn.belvelix.common.widget.MLTextView;

public final class AudioSceneAddAudioMaterialItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioProgressImageView ivAudioPic;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final MLTextView tvAudioName;

  @NonNull
  public final ImageView tvStereo;

  /**
   * Private. The static bind method is the single place that creates instances, and it only does
   * so once all five views are located.
   */
  private AudioSceneAddAudioMaterialItemBinding(@NonNull LinearLayout rootView,
      @NonNull AudioProgressImageView ivAudioPic, @NonNull ImageView ivTips,
      @NonNull RelativeLayout rlBg, @NonNull MLTextView tvAudioName, @NonNull ImageView tvStereo) {
    this.rootView = rootView;
    this.ivAudioPic = ivAudioPic;
    this.ivTips = ivTips;
    this.rlBg = rlBg;
    this.tvAudioName = tvAudioName;
    this.tvStereo = tvStereo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout_ attributes on the row's root are not turned into layout params.
   */
  @NonNull
  public static AudioSceneAddAudioMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so the call returns the row root itself.
   * attachToParent then decides whether addView is called, which assumes parent is non-null in
   * that case.
   */
  @NonNull
  public static AudioSceneAddAudioMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_add_audio_material_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneAddAudioMaterialItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the id about to be looked up, so breaking out leaves it
    // naming the missing view. The order is iv_audio_pic, iv_tips, rl_bg, tv_audio_name,
    // tv_stereo.
    missingId: {
      id = R.id.iv_audio_pic;
      AudioProgressImageView ivAudioPic = rootView.findViewById(id);
      if (ivAudioPic == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      MLTextView tvAudioName = rootView.findViewById(id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tv_stereo;
      ImageView tvStereo = rootView.findViewById(id);
      if (tvStereo == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new AudioSceneAddAudioMaterialItemBinding((LinearLayout) rootView, ivAudioPic, ivTips,
          rlBg, tvAudioName, tvStereo);
    }
    // The failing id is resolved to its package:id/entry name so the message says, for example,
    // id/rl_bg instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
