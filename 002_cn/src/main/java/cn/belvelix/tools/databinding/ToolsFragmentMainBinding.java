/*
 * Looks up the views of the tools_fragment_main layout by resource id and holds them in public
 * final fields, so callers can use each view without doing their own lookups. A caller either
 * inflates the layout through one of the two inflate methods, which both end in bind, or passes an
 * already inflated root straight to bind. bind checks every id in a fixed order and builds the
 * object only when all of them are found, so no field is ever null. The first missing id stops the
 * work with an exception that names that resource, and the root itself must be a ConstraintLayout
 * because bind casts it.
 */
package cn.belvelix.tools.databinding;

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

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.tools.R;

/**
 * Only bind creates instances, because the constructor is private. Each instance belongs to one
 * inflated view tree and keeps references to its views for as long as the binding is held.
 */
public final class ToolsFragmentMainBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields below come in parallel sets for breath, concentration, meditation and sleep: one
   * ConstraintLayout, two ImageViews, one LinearLayout and three TextViews each.
   */
  @NonNull
  public final ConstraintLayout clBreath;

  @NonNull
  public final ConstraintLayout clConcentration;

  @NonNull
  public final ConstraintLayout clMeditation;

  @NonNull
  public final ConstraintLayout clSleep;

  /**
   * This Guideline is checked like the visible views, so removing it from the layout also makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline42;

  @NonNull
  public final ImageView ivBreath;

  @NonNull
  public final ImageView ivBreathBig;

  @NonNull
  public final ImageView ivConcentration;

  @NonNull
  public final ImageView ivConcentrationBig;

  @NonNull
  public final ImageView ivMeditation;

  @NonNull
  public final ImageView ivMeditationBig;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final ImageView ivSleepBig;

  @NonNull
  public final LinearLayout llBreath;

  @NonNull
  public final LinearLayout llConcentration;

  @NonNull
  public final LinearLayout llMeditation;

  @NonNull
  public final LinearLayout llSleep;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvBreath;

  @NonNull
  public final TextView tvBreathTime;

  @NonNull
  public final TextView tvBreathTimeText;

  @NonNull
  public final TextView tvConcentration;

  @NonNull
  public final TextView tvConcentrationTime;

  @NonNull
  public final TextView tvConcentrationTimeText;

  @NonNull
  public final TextView tvMeditation;

  @NonNull
  public final TextView tvMeditationTime;

  @NonNull
  public final TextView tvMeditationTimeText;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvSleepTime;

  @NonNull
  public final TextView tvSleepTimeText;

  /**
   * Only stores what bind found and does no checks of its own, so the non-null guarantee on every
   * field depends on bind being its only caller.
   */
  private ToolsFragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBreath, @NonNull ConstraintLayout clConcentration,
      @NonNull ConstraintLayout clMeditation, @NonNull ConstraintLayout clSleep,
      @NonNull Guideline guideline42, @NonNull ImageView ivBreath, @NonNull ImageView ivBreathBig,
      @NonNull ImageView ivConcentration, @NonNull ImageView ivConcentrationBig,
      @NonNull ImageView ivMeditation, @NonNull ImageView ivMeditationBig,
      @NonNull ImageView ivSleep, @NonNull ImageView ivSleepBig, @NonNull LinearLayout llBreath,
      @NonNull LinearLayout llConcentration, @NonNull LinearLayout llMeditation,
      @NonNull LinearLayout llSleep, @NonNull CommonTitleBar titleBar, @NonNull TextView tvBreath,
      @NonNull TextView tvBreathTime, @NonNull TextView tvBreathTimeText,
      @NonNull TextView tvConcentration, @NonNull TextView tvConcentrationTime,
      @NonNull TextView tvConcentrationTimeText, @NonNull TextView tvMeditation,
      @NonNull TextView tvMeditationTime, @NonNull TextView tvMeditationTimeText,
      @NonNull TextView tvSleep, @NonNull TextView tvSleepTime,
      @NonNull TextView tvSleepTimeText) {
    this.rootView = rootView;
    this.clBreath = clBreath;
    this.clConcentration = clConcentration;
    this.clMeditation = clMeditation;
    this.clSleep = clSleep;
    this.guideline42 = guideline42;
    this.ivBreath = ivBreath;
    this.ivBreathBig = ivBreathBig;
    this.ivConcentration = ivConcentration;
    this.ivConcentrationBig = ivConcentrationBig;
    this.ivMeditation = ivMeditation;
    this.ivMeditationBig = ivMeditationBig;
    this.ivSleep = ivSleep;
    this.ivSleepBig = ivSleepBig;
    this.llBreath = llBreath;
    this.llConcentration = llConcentration;
    this.llMeditation = llMeditation;
    this.llSleep = llSleep;
    this.titleBar = titleBar;
    this.tvBreath = tvBreath;
    this.tvBreathTime = tvBreathTime;
    this.tvBreathTimeText = tvBreathTimeText;
    this.tvConcentration = tvConcentration;
    this.tvConcentrationTime = tvConcentrationTime;
    this.tvConcentrationTimeText = tvConcentrationTimeText;
    this.tvMeditation = tvMeditation;
    this.tvMeditationTime = tvMeditationTime;
    this.tvMeditationTimeText = tvMeditationTimeText;
    this.tvSleep = tvSleep;
    this.tvSleepTime = tvSleepTime;
    this.tvSleepTimeText = tvSleepTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was handed to bind, which is the tree that every field points
    // into.
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and is not attached to
   * anything.
   */
  @NonNull
  public static ToolsFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build the root's layout
    // params from the parent without adding it yet. With attachToRoot true the inflater would
    // return the parent instead, and bind would receive the wrong root.
    View root = inflater.inflate(R.layout.tools_fragment_main, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a view is missing, the root is already in the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ToolsFragmentMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read which
    // lookup failed.
    int id;
    // Any break jumps past the return to the error path below. The return is reached only when all
    // 30 lookups succeed.
    missingId: {
      // id is set before each lookup, so at a break it holds exactly the id that was not found. If
      // tv_breath and tv_sleep are both missing, the tv_breath check breaks first and only that
      // name is reported.
      id = R.id.cl_breath;
      ConstraintLayout clBreath = rootView.findViewById(id);
      if (clBreath == null) {
        break missingId;
      }

      id = R.id.cl_concentration;
      ConstraintLayout clConcentration = rootView.findViewById(id);
      if (clConcentration == null) {
        break missingId;
      }

      id = R.id.cl_meditation;
      ConstraintLayout clMeditation = rootView.findViewById(id);
      if (clMeditation == null) {
        break missingId;
      }

      id = R.id.cl_sleep;
      ConstraintLayout clSleep = rootView.findViewById(id);
      if (clSleep == null) {
        break missingId;
      }

      id = R.id.guideline_42;
      Guideline guideline42 = rootView.findViewById(id);
      if (guideline42 == null) {
        break missingId;
      }

      id = R.id.iv_breath;
      ImageView ivBreath = rootView.findViewById(id);
      if (ivBreath == null) {
        break missingId;
      }

      id = R.id.iv_breath_big;
      ImageView ivBreathBig = rootView.findViewById(id);
      if (ivBreathBig == null) {
        break missingId;
      }

      id = R.id.iv_concentration;
      ImageView ivConcentration = rootView.findViewById(id);
      if (ivConcentration == null) {
        break missingId;
      }

      id = R.id.iv_concentration_big;
      ImageView ivConcentrationBig = rootView.findViewById(id);
      if (ivConcentrationBig == null) {
        break missingId;
      }

      id = R.id.iv_meditation;
      ImageView ivMeditation = rootView.findViewById(id);
      if (ivMeditation == null) {
        break missingId;
      }

      id = R.id.iv_meditation_big;
      ImageView ivMeditationBig = rootView.findViewById(id);
      if (ivMeditationBig == null) {
        break missingId;
      }

      id = R.id.iv_sleep;
      ImageView ivSleep = rootView.findViewById(id);
      if (ivSleep == null) {
        break missingId;
      }

      id = R.id.iv_sleep_big;
      ImageView ivSleepBig = rootView.findViewById(id);
      if (ivSleepBig == null) {
        break missingId;
      }

      id = R.id.ll_breath;
      LinearLayout llBreath = rootView.findViewById(id);
      if (llBreath == null) {
        break missingId;
      }

      id = R.id.ll_concentration;
      LinearLayout llConcentration = rootView.findViewById(id);
      if (llConcentration == null) {
        break missingId;
      }

      id = R.id.ll_meditation;
      LinearLayout llMeditation = rootView.findViewById(id);
      if (llMeditation == null) {
        break missingId;
      }

      id = R.id.ll_sleep;
      LinearLayout llSleep = rootView.findViewById(id);
      if (llSleep == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The lookup result is assigned to a CommonTitleBar, so a view of another class under
      // title_bar makes this line throw ClassCastException.
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_breath;
      TextView tvBreath = rootView.findViewById(id);
      if (tvBreath == null) {
        break missingId;
      }

      id = R.id.tv_breath_time;
      TextView tvBreathTime = rootView.findViewById(id);
      if (tvBreathTime == null) {
        break missingId;
      }

      id = R.id.tv_breath_time_text;
      TextView tvBreathTimeText = rootView.findViewById(id);
      if (tvBreathTimeText == null) {
        break missingId;
      }

      id = R.id.tv_concentration;
      TextView tvConcentration = rootView.findViewById(id);
      if (tvConcentration == null) {
        break missingId;
      }

      id = R.id.tv_concentration_time;
      TextView tvConcentrationTime = rootView.findViewById(id);
      if (tvConcentrationTime == null) {
        break missingId;
      }

      id = R.id.tv_concentration_time_text;
      TextView tvConcentrationTimeText = rootView.findViewById(id);
      if (tvConcentrationTimeText == null) {
        break missingId;
      }

      id = R.id.tv_meditation;
      TextView tvMeditation = rootView.findViewById(id);
      if (tvMeditation == null) {
        break missingId;
      }

      id = R.id.tv_meditation_time;
      TextView tvMeditationTime = rootView.findViewById(id);
      if (tvMeditationTime == null) {
        break missingId;
      }

      id = R.id.tv_meditation_time_text;
      TextView tvMeditationTimeText = rootView.findViewById(id);
      if (tvMeditationTimeText == null) {
        break missingId;
      }

      id = R.id.tv_sleep;
      TextView tvSleep = rootView.findViewById(id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time;
      TextView tvSleepTime = rootView.findViewById(id);
      if (tvSleepTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_text;
      TextView tvSleepTimeText = rootView.findViewById(id);
      if (tvSleepTimeText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root class
      // throws ClassCastException here, even when every child was found.
      return new ToolsFragmentMainBinding((ConstraintLayout) rootView, clBreath, clConcentration,
          clMeditation, clSleep, guideline42, ivBreath, ivBreathBig, ivConcentration,
          ivConcentrationBig, ivMeditation, ivMeditationBig, ivSleep, ivSleepBig, llBreath,
          llConcentration, llMeditation, llSleep, titleBar, tvBreath, tvBreathTime, tvBreathTimeText,
          tvConcentration, tvConcentrationTime, tvConcentrationTimeText, tvMeditation,
          tvMeditationTime, tvMeditationTimeText, tvSleep, tvSleepTime, tvSleepTimeText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so nothing forces callers to handle it. A layout that lacks a
    // required view fails here, at bind time, and not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
