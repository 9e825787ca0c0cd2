/*
 * Binds a background choice item: a rounded image, a selected marker, a tips icon and a name label
 * inside a ConstraintLayout root. bind treats the root itself as clItemRoot, then checks the four
 * child ids in order, and on the first miss throws a NullPointerException with that id's resource
 * name; the private constructor just stores the references.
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
import cn.belvelix.common.widget.MLTextView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class AudioSceneSceneBackgroundItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout clItemRoot;

  @NonNull
  public final RoundedImageView ivImg;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final MLTextView tvName;

  private AudioSceneSceneBackgroundItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemRoot, @NonNull RoundedImageView ivImg,
      @NonNull ImageView ivSelected, @NonNull ImageView ivTips, @NonNull MLTextView tvName) {
    this.rootView = rootView;
    this.clItemRoot = clItemRoot;
    this.ivImg = ivImg;
    this.ivSelected = ivSelected;
    this.ivTips = ivTips;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneSceneBackgroundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSceneSceneBackgroundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_scene_background_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneSceneBackgroundItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any id check, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all children exist; being no lookup, it has no missing-id
      // path.
      ConstraintLayout clItemRoot = (ConstraintLayout) rootView;

      // From here on id holds the id under check, so if iv_img exists but iv_selected does not,
      // the message names iv_selected.
      id = R.id.iv_img;
      RoundedImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MLTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new AudioSceneSceneBackgroundItemBinding((ConstraintLayout) rootView, clItemRoot,
          ivImg, ivSelected, ivTips, tvName);
    }
    // id is assigned before every break, so it is always set when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
