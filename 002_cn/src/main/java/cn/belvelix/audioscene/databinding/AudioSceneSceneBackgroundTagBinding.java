/*
 * Binds a tag chip whose layout is a single TextView, so the root and tvTag are that same view.
 * bind does no id lookups: it rejects a null root with NullPointerException and casts it to
 * TextView, throwing ClassCastException for any other type.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;

public final class AudioSceneSceneBackgroundTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private AudioSceneSceneBackgroundTagBinding(@NonNull TextView rootView,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneSceneBackgroundTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSceneSceneBackgroundTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_scene_background_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneSceneBackgroundTagBinding bind(@NonNull View rootView) {
    // Here the failure message names the parameter, not a resource id, since there is no child
    // view to find.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvTag = (TextView) rootView;

    return new AudioSceneSceneBackgroundTagBinding((TextView) rootView, tvTag);
  }
}
