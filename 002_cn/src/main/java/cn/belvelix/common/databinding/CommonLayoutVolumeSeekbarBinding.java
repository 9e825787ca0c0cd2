/*
 * Binds the volume seek bar layout: a LinearLayout root holding an ImageView and a SeekBar. Either
 * inflate overload leads to bind, which resolves iv_volume and then sb_volume by id, so any
 * binding it returns has both views set.
 */
package cn.belvelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.R;

public final class CommonLayoutVolumeSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final SeekBar sbVolume;

  private CommonLayoutVolumeSeekbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivVolume, @NonNull SeekBar sbVolume) {
    this.rootView = rootView;
    this.ivVolume = ivVolume;
    this.sbVolume = sbVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutVolumeSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a container are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutVolumeSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, while false keeps the root as the return value; attaching by
    // hand then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_volume_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutVolumeSeekbarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_volume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      SeekBar sbVolume = rootView.findViewById(id);
      if (sbVolume == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CommonLayoutVolumeSeekbarBinding((LinearLayout) rootView, ivVolume, sbVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
