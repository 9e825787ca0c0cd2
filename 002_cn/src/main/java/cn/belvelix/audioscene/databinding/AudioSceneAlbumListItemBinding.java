/*
 * Binds an album list row from R.layout.audio_scene_album_list_item, a LinearLayout root with a
 * rounded picture, an icon and two text views, to final fields. Either inflate overload builds the
 * row and hands it to bind. bind checks four ids in turn and constructs the binding only when all
 * four are present, otherwise throwing with the name of the first absent one.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class AudioSceneAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * Private. Every instance passes through bind's lookups first, so each field refers to a view
   * that exists.
   */
  private AudioSceneAlbumListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivPic, @NonNull ImageView ivTips, @NonNull TextView tvDesc,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivTips = ivTips;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means the row's root layout_ attributes produce no layout params.
   */
  @NonNull
  public static AudioSceneAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater never attaches here, so the returned view is the row root that bind expects.
   * When attachToParent is true the root is added with addView, and parent must be non-null.
   */
  @NonNull
  public static AudioSceneAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneAlbumListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before calling findViewById, so a break leaves id set to the
    // missing view. The order is iv_pic, iv_tips, tv_desc, tv_name.
    missingId: {
      id = R.id.iv_pic;
      RoundedImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only when all four views were found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new AudioSceneAlbumListItemBinding((LinearLayout) rootView, ivPic, ivTips, tvDesc,
          tvName);
    }
    // Turns the failing numeric id into its package:id/entry name for the message, for example one
    // ending in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
