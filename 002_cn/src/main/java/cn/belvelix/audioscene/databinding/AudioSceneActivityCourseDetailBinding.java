/*
 * Binds the course detail screen's views to typed, final fields so callers can reach them without
 * their own lookups. An instance comes from one of the inflate methods, which build
 * R.layout.audio_scene_activity_course_detail and pass the result to bind, or from calling bind
 * directly on a view that already holds that layout. bind checks eleven child ids in a fixed
 * order. It either builds the object with every view found or throws, naming the first id that is
 * absent. Apart from these view references the object keeps no state.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.audioscene.widge.ImageCoverLayout;

public final class AudioSceneActivityCourseDetailBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts whatever view it receives to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineRvTop;

  @NonNull
  public final ImageCoverLayout imageCoverLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final View masking;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final TextView tvCourseLength;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvListenerCount;

  @NonNull
  public final TextView tvStart;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * every argument was found.
   */
  private AudioSceneActivityCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineRvTop, @NonNull ImageCoverLayout imageCoverLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivStar,
      @NonNull View masking, @NonNull RecyclerView rvDetail, @NonNull TextView tvCourseLength,
      @NonNull TextView tvCourseName, @NonNull TextView tvListenerCount, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.guidelineRvTop = guidelineRvTop;
    this.imageCoverLayout = imageCoverLayout;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivStar = ivStar;
    this.masking = masking;
    this.rvDetail = rvDetail;
    this.tvCourseLength = tvCourseLength;
    this.tvCourseName = tvCourseName;
    this.tvListenerCount = tvListenerCount;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no parent to build layout params from and the
   * root's layout_ attributes are not applied. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static AudioSceneActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes attachToRoot as false, so LayoutInflater returns the layout's own root rather
   * than the parent, and that root is what bind needs. Attaching, when asked, happens afterwards
   * via addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static AudioSceneActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_activity_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView itself as well as its descendants, so an id placed on the root
   * still counts as found.
   */
  @NonNull
  public static AudioSceneActivityCourseDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the first id
    // that was not found. Lookups run from guideline_rv_top down to tv_start, and an earlier
    // absence hides any later ones.
    missingId: {
      id = R.id.guideline_rv_top;
      Guideline guidelineRvTop = rootView.findViewById(id);
      if (guidelineRvTop == null) {
        break missingId;
      }

      id = R.id.image_cover_layout;
      ImageCoverLayout imageCoverLayout = rootView.findViewById(id);
      if (imageCoverLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.masking;
      View masking = rootView.findViewById(id);
      if (masking == null) {
        break missingId;
      }

      id = R.id.rv_detail;
      RecyclerView rvDetail = rootView.findViewById(id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.tv_course_length;
      TextView tvCourseLength = rootView.findViewById(id);
      if (tvCourseLength == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_listener_count;
      TextView tvListenerCount = rootView.findViewById(id);
      if (tvListenerCount == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, for example when bind is handed a view built from
      // another layout.
      return new AudioSceneActivityCourseDetailBinding((ConstraintLayout) rootView,
          guidelineRvTop, imageCoverLayout, ivBack, ivBg, ivStar, masking, rvDetail,
          tvCourseLength, tvCourseName, tvListenerCount, tvStart);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry. A missing
    // star icon is therefore reported as …:id/iv_star rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
