/*
 * Holds typed references to the views of the course-play fragment layout, whose root is a
 * ConstraintLayout. The layout holds two guidelines, background, cover and play images, four
 * included tab layouts, a try row, chapter name and duration texts, and an open-VIP text. Both
 * inflate overloads end in bind, which searches for every child once and fails on the first one it
 * cannot find. The four tabs are each wrapped in their own AudioSceneIncludedTabBinding, so the
 * views inside each tab are reached through its nested binding and not through this class.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.common.widget.MLTextView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class AudioSceneFragmentCoursePlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are required like any visible view, so a layout variant without either guideline
   * makes bind throw.
   */
  @NonNull
  public final Guideline coursePlayGuideline;

  @NonNull
  public final Guideline coursePlayGuideline2;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RoundedImageView ivImg;

  @NonNull
  public final ImageView ivImgBg;

  @NonNull
  public final ImageView ivPlay;

  /**
   * One of four separate nested bindings built from the same tab layout type; each instance points
   * only into its own included subtree.
   */
  @NonNull
  public final AudioSceneIncludedTabBinding llTab1;

  @NonNull
  public final AudioSceneIncludedTabBinding llTab2;

  @NonNull
  public final AudioSceneIncludedTabBinding llTab3;

  @NonNull
  public final AudioSceneIncludedTabBinding llTab4;

  @NonNull
  public final LinearLayout llTry;

  @NonNull
  public final TextView tvChapterDuration;

  @NonNull
  public final TextView tvChapterName;

  @NonNull
  public final MLTextView tvOpenVip;

  @NonNull
  public final TextView tvTry;

  private AudioSceneFragmentCoursePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline coursePlayGuideline, @NonNull Guideline coursePlayGuideline2,
      @NonNull ImageView ivBg, @NonNull RoundedImageView ivImg, @NonNull ImageView ivImgBg,
      @NonNull ImageView ivPlay, @NonNull AudioSceneIncludedTabBinding llTab1,
      @NonNull AudioSceneIncludedTabBinding llTab2, @NonNull AudioSceneIncludedTabBinding llTab3,
      @NonNull AudioSceneIncludedTabBinding llTab4, @NonNull LinearLayout llTry,
      @NonNull TextView tvChapterDuration, @NonNull TextView tvChapterName,
      @NonNull MLTextView tvOpenVip, @NonNull TextView tvTry) {
    this.rootView = rootView;
    this.coursePlayGuideline = coursePlayGuideline;
    this.coursePlayGuideline2 = coursePlayGuideline2;
    this.ivBg = ivBg;
    this.ivImg = ivImg;
    this.ivImgBg = ivImgBg;
    this.ivPlay = ivPlay;
    this.llTab1 = llTab1;
    this.llTab2 = llTab2;
    this.llTab3 = llTab3;
    this.llTab4 = llTab4;
    this.llTry = llTry;
    this.tvChapterDuration = tvChapterDuration;
    this.tvChapterName = tvChapterName;
    this.tvOpenVip = tvOpenVip;
    this.tvTry = tvTry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneFragmentCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout parameters with attach forced off, and is then
   * added to by hand when attachToParent is true; a null parent is valid only when attachToParent
   * is false.
   */
  @NonNull
  public static AudioSceneFragmentCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_fragment_course_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneFragmentCoursePlayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and each first records its id in id; the first null lookup breaks
    // out, leaving id on that view for the error message.
    missingId: {
      id = R.id.course_play_guideline;
      Guideline coursePlayGuideline = rootView.findViewById(id);
      if (coursePlayGuideline == null) {
        break missingId;
      }

      id = R.id.course_play_guideline2;
      Guideline coursePlayGuideline2 = rootView.findViewById(id);
      if (coursePlayGuideline2 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      RoundedImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_img_bg;
      ImageView ivImgBg = rootView.findViewById(id);
      if (ivImgBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      // Each tab is first found as a plain View and only then wrapped, so a missing tab is
      // reported here under its own ll_tab id rather than as an error inside the nested bind.
      id = R.id.ll_tab1;
      View llTab1 = rootView.findViewById(id);
      if (llTab1 == null) {
        break missingId;
      }
      AudioSceneIncludedTabBinding binding_llTab1 = AudioSceneIncludedTabBinding.bind(llTab1);

      id = R.id.ll_tab2;
      View llTab2 = rootView.findViewById(id);
      if (llTab2 == null) {
        break missingId;
      }
      AudioSceneIncludedTabBinding binding_llTab2 = AudioSceneIncludedTabBinding.bind(llTab2);

      id = R.id.ll_tab3;
      View llTab3 = rootView.findViewById(id);
      if (llTab3 == null) {
        break missingId;
      }
      AudioSceneIncludedTabBinding binding_llTab3 = AudioSceneIncludedTabBinding.bind(llTab3);

      id = R.id.ll_tab4;
      View llTab4 = rootView.findViewById(id);
      if (llTab4 == null) {
        break missingId;
      }
      AudioSceneIncludedTabBinding binding_llTab4 = AudioSceneIncludedTabBinding.bind(llTab4);

      id = R.id.ll_try;
      LinearLayout llTry = rootView.findViewById(id);
      if (llTry == null) {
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

      id = R.id.tv_open_vip;
      MLTextView tvOpenVip = rootView.findViewById(id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = rootView.findViewById(id);
      if (tvTry == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast to ConstraintLayout, and
      // the tab bindings are passed in place of the raw tab views.
      return new AudioSceneFragmentCoursePlayBinding((ConstraintLayout) rootView,
          coursePlayGuideline, coursePlayGuideline2, ivBg, ivImg, ivImgBg, ivPlay, binding_llTab1,
          binding_llTab2, binding_llTab3, binding_llTab4, llTry, tvChapterDuration, tvChapterName,
          tvOpenVip, tvTry);
    }
    // Reached only through a break, so id is always the view that was not found; for example, if
    // ll_tab3 is absent, the tabs ll_tab1 and ll_tab2 have already been bound, and the message
    // ends with the ll_tab3 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
