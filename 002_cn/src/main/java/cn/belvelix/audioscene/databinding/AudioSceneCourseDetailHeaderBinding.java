/*
 * Binds the course detail header layout, R.layout.audio_scene_course_detail_header, to final
 * fields for two text views and a footer view. The inflate overloads build the layout and pass it
 * to bind. bind looks up three ids in order, returning a binding only when all of them exist and
 * otherwise throwing with the missing id's name.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;

public final class AudioSceneCourseDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View footer;

  @NonNull
  public final TextView tvCourseDescription;

  @NonNull
  public final TextView tvTags;

  /**
   * Reached only through bind, after every view has been confirmed present.
   */
  private AudioSceneCourseDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View footer, @NonNull TextView tvCourseDescription, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.footer = footer;
    this.tvCourseDescription = tvCourseDescription;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater discards the root's layout_ attributes.
   */
  @NonNull
  public static AudioSceneCourseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false so the layout root is returned. Attaching is done by addView
   * afterwards, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static AudioSceneCourseDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_course_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneCourseDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing id. footer is
    // typed as a plain View, so any view carrying that id satisfies the check.
    missingId: {
      id = R.id.footer;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.tv_course_description;
      TextView tvCourseDescription = rootView.findViewById(id);
      if (tvCourseDescription == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = rootView.findViewById(id);
      if (tvTags == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new AudioSceneCourseDetailHeaderBinding((ConstraintLayout) rootView, footer,
          tvCourseDescription, tvTags);
    }
    // The message carries the package:id/entry name of the failing id, for example one ending in
    // id/tv_tags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
