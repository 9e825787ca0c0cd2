/*
 * Inflates the layout and wraps its root. Both inflate overloads end in bind, which only casts the
 * root, so a root that is not a LinearLayout fails with ClassCastException.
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

/**
 * Binding for audio_scene_dialog_course_timing, whose root is the only bound view.
 */
public final class AudioSceneDialogCourseTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AudioSceneDialogCourseTimingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneDialogCourseTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSceneDialogCourseTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; the view is added
    // afterward when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_scene_dialog_course_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneDialogCourseTimingBinding bind(@NonNull View rootView) {
    // The annotation does not stop Java callers from passing null, so this check fails early with
    // a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AudioSceneDialogCourseTimingBinding((LinearLayout) rootView);
  }
}
