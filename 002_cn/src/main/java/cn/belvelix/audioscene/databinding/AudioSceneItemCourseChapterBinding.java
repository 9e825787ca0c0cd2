/*
 * Gives typed access to a course chapter row: an action icon and text views for chapter number,
 * name and duration under a ConstraintLayout root. Both inflate overloads end in bind, which looks
 * up the four ids in a fixed order, stores the current one in id, and on the first miss leaves the
 * labelled block to throw a NullPointerException carrying that id's resource name; otherwise the
 * private constructor stores the references.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;

public final class AudioSceneItemCourseChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvChapterDuration;

  @NonNull
  public final TextView tvChapterName;

  @NonNull
  public final TextView tvChapterNum;

  private AudioSceneItemCourseChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAction, @NonNull TextView tvChapterDuration,
      @NonNull TextView tvChapterName, @NonNull TextView tvChapterNum) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvChapterDuration = tvChapterDuration;
    this.tvChapterName = tvChapterName;
    this.tvChapterNum = tvChapterNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneItemCourseChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSceneItemCourseChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_item_course_chapter, parent, false);
    // Attaching is done by hand after inflating with attachToRoot false, so a null parent with
    // attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneItemCourseChapterBinding bind(@NonNull View rootView) {
    int id;
    // If both tv_chapter_name and tv_chapter_num are absent, the break at tv_chapter_name fires
    // first, so only that name appears in the message.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_chapter_duration;
      TextView tvChapterDuration = rootView.findViewById(id);
      if (tvChapterDuration == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      TextView tvChapterName = rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_chapter_num;
      TextView tvChapterNum = rootView.findViewById(id);
      if (tvChapterNum == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout; another root type throws
      // ClassCastException here, after every id check has passed.
      return new AudioSceneItemCourseChapterBinding((ConstraintLayout) rootView, ivAction,
          tvChapterDuration, tvChapterName, tvChapterNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
