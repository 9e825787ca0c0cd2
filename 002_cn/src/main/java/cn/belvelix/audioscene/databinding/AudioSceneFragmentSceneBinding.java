/*
 * Holds typed references to the views of the scene screen's layout, whose root is a sliding-up
 * panel, so callers can reach the background, element area, tabs, seek bars, volume bar and switch
 * rows without their own lookups. Both inflate methods end in bind, which walks the tree once,
 * resolves each required id in a fixed order and hands the results to the private constructor.
 * Included layouts (tabs, volume bar, switch rows) are found as plain views and wrapped by their
 * own binding classes, whose bind checks their inner ids.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.audioscene.widge.ImageCoverLayout;
import cn.belvelix.audioscene.widge.SoundEnvLayout;
import cn.belvelix.common.databinding.CommonLayoutVolumeSeekbarBinding;
import cn.belvelix.common.widget.CheckableImageView;
import cn.belvelix.common.widget.MLTextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Instances come only from bind, since the constructor is private; every field is final, so a
 * binding reflects the tree it was built from and must be rebuilt after a new inflation.
 */
public final class AudioSceneFragmentSceneBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final CheckableImageView cb3d;

  @NonNull
  public final ConstraintLayout clElementEdit;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageCoverLayout elementsLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RoundedImageView ivElementEditTitle;

  @NonNull
  public final LinearLayout llDragView;

  @NonNull
  public final LinearLayout llElements;

  /**
   * The three tab fields are separate bindings of the same tab layout, so the image and text of a
   * tab are reached as llTab1.ivTab, llTab1.tvTab and so on rather than as direct fields.
   */
  @NonNull
  public final AudioSceneIncludedTabBinding llTab1;

  @NonNull
  public final AudioSceneIncludedTabBinding llTab2;

  @NonNull
  public final AudioSceneIncludedTabBinding llTab3;

  @NonNull
  public final SeekBar sbLoopingInterval;

  @NonNull
  public final SeekBar sbSpeed;

  /**
   * A binding of an included volume seek bar layout from the common package, not a view itself;
   * its root is reached through its getRoot.
   */
  @NonNull
  public final CommonLayoutVolumeSeekbarBinding seekbarVolume;

  /**
   * Not looked up by id: bind fills it with the root view cast to SlidingUpPanelLayout, so it and
   * getRoot return the same panel object.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingParent;

  @NonNull
  public final SoundEnvLayout soundEnvLayout;

  /**
   * The three switch-row fields share one binding class, each wrapping its own included row whose
   * switchButton and tvLeft are reached through it.
   */
  @NonNull
  public final AudioSceneLayoutSwitchItemBinding switchLayoutAnticlockwise;

  @NonNull
  public final AudioSceneLayoutSwitchItemBinding switchLayoutKeepPosition;

  @NonNull
  public final AudioSceneLayoutSwitchItemBinding switchLayoutRandomOrientation;

  @NonNull
  public final MLTextView tvDeleteThis;

  @NonNull
  public final MLTextView tvElementEditTitle;

  @NonNull
  public final MLTextView tvLoopingInterval;

  @NonNull
  public final MLTextView tvScene;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final MLTextView tvSpeed;

  /**
   * Only stores the references it is given; every lookup and null check has already happened in
   * bind.
   */
  private AudioSceneFragmentSceneBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull CheckableImageView cb3d, @NonNull ConstraintLayout clElementEdit,
      @NonNull ConstraintLayout clRoot, @NonNull ImageCoverLayout elementsLayout,
      @NonNull ImageView ivBg, @NonNull RoundedImageView ivElementEditTitle,
      @NonNull LinearLayout llDragView, @NonNull LinearLayout llElements,
      @NonNull AudioSceneIncludedTabBinding llTab1, @NonNull AudioSceneIncludedTabBinding llTab2,
      @NonNull AudioSceneIncludedTabBinding llTab3, @NonNull SeekBar sbLoopingInterval,
      @NonNull SeekBar sbSpeed, @NonNull CommonLayoutVolumeSeekbarBinding seekbarVolume,
      @NonNull SlidingUpPanelLayout slidingParent, @NonNull SoundEnvLayout soundEnvLayout,
      @NonNull AudioSceneLayoutSwitchItemBinding switchLayoutAnticlockwise,
      @NonNull AudioSceneLayoutSwitchItemBinding switchLayoutKeepPosition,
      @NonNull AudioSceneLayoutSwitchItemBinding switchLayoutRandomOrientation,
      @NonNull MLTextView tvDeleteThis, @NonNull MLTextView tvElementEditTitle,
      @NonNull MLTextView tvLoopingInterval, @NonNull MLTextView tvScene,
      @NonNull TextView tvSceneName, @NonNull MLTextView tvSpeed) {
    this.rootView = rootView;
    this.cb3d = cb3d;
    this.clElementEdit = clElementEdit;
    this.clRoot = clRoot;
    this.elementsLayout = elementsLayout;
    this.ivBg = ivBg;
    this.ivElementEditTitle = ivElementEditTitle;
    this.llDragView = llDragView;
    this.llElements = llElements;
    this.llTab1 = llTab1;
    this.llTab2 = llTab2;
    this.llTab3 = llTab3;
    this.sbLoopingInterval = sbLoopingInterval;
    this.sbSpeed = sbSpeed;
    this.seekbarVolume = seekbarVolume;
    this.slidingParent = slidingParent;
    this.soundEnvLayout = soundEnvLayout;
    this.switchLayoutAnticlockwise = switchLayoutAnticlockwise;
    this.switchLayoutKeepPosition = switchLayoutKeepPosition;
    this.switchLayoutRandomOrientation = switchLayoutRandomOrientation;
    this.tvDeleteThis = tvDeleteThis;
    this.tvElementEditTitle = tvElementEditTitle;
    this.tvLoopingInterval = tvLoopingInterval;
    this.tvScene = tvScene;
    this.tvSceneName = tvSceneName;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static AudioSceneFragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it directly;
   * with false, parent may be null.
   */
  @NonNull
  public static AudioSceneFragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand below lets the parent supply
    // layout params while this method decides separately whether to attach.
    View root = inflater.inflate(R.layout.audio_scene_fragment_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree carries the scene layout's ids; the root must be a
   * SlidingUpPanelLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static AudioSceneFragmentSceneBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when a check breaks out of the block it still
    // holds the id of the view that was missing.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the throw
    // after it; only the first missing id in this order is reported, so if cl_root and tv_speed
    // are both absent, the message names cl_root.
    missingId: {
      id = R.id.cb_3d;
      CheckableImageView cb3d = rootView.findViewById(id);
      if (cb3d == null) {
        break missingId;
      }

      id = R.id.cl_element_edit;
      ConstraintLayout clElementEdit = rootView.findViewById(id);
      if (clElementEdit == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.elements_layout;
      ImageCoverLayout elementsLayout = rootView.findViewById(id);
      if (elementsLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_element_edit_title;
      RoundedImageView ivElementEditTitle = rootView.findViewById(id);
      if (ivElementEditTitle == null) {
        break missingId;
      }

      id = R.id.ll_drag_view;
      LinearLayout llDragView = rootView.findViewById(id);
      if (llDragView == null) {
        break missingId;
      }

      id = R.id.ll_elements;
      LinearLayout llElements = rootView.findViewById(id);
      if (llElements == null) {
        break missingId;
      }

      id = R.id.ll_tab1;
      View llTab1 = rootView.findViewById(id);
      if (llTab1 == null) {
        break missingId;
      }
      // This nested bind can throw its own NullPointerException for a missing inner view of the
      // tab, before any later id here is checked.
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

      id = R.id.sb_looping_interval;
      SeekBar sbLoopingInterval = rootView.findViewById(id);
      if (sbLoopingInterval == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      SeekBar sbSpeed = rootView.findViewById(id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      View seekbarVolume = rootView.findViewById(id);
      if (seekbarVolume == null) {
        break missingId;
      }
      CommonLayoutVolumeSeekbarBinding binding_seekbarVolume = CommonLayoutVolumeSeekbarBinding.bind(seekbarVolume);

      // The cast sits mid-sequence, so a root of the wrong type raises ClassCastException after
      // the earlier ids have passed but before soundEnvLayout and the rest are checked.
      SlidingUpPanelLayout slidingParent = (SlidingUpPanelLayout) rootView;

      id = R.id.soundEnvLayout;
      SoundEnvLayout soundEnvLayout = rootView.findViewById(id);
      if (soundEnvLayout == null) {
        break missingId;
      }

      id = R.id.switch_layout_anticlockwise;
      View switchLayoutAnticlockwise = rootView.findViewById(id);
      if (switchLayoutAnticlockwise == null) {
        break missingId;
      }
      AudioSceneLayoutSwitchItemBinding binding_switchLayoutAnticlockwise = AudioSceneLayoutSwitchItemBinding.bind(switchLayoutAnticlockwise);

      id = R.id.switch_layout_keep_position;
      View switchLayoutKeepPosition = rootView.findViewById(id);
      if (switchLayoutKeepPosition == null) {
        break missingId;
      }
      AudioSceneLayoutSwitchItemBinding binding_switchLayoutKeepPosition = AudioSceneLayoutSwitchItemBinding.bind(switchLayoutKeepPosition);

      id = R.id.switch_layout_random_orientation;
      View switchLayoutRandomOrientation = rootView.findViewById(id);
      if (switchLayoutRandomOrientation == null) {
        break missingId;
      }
      AudioSceneLayoutSwitchItemBinding binding_switchLayoutRandomOrientation = AudioSceneLayoutSwitchItemBinding.bind(switchLayoutRandomOrientation);

      id = R.id.tv_delete_this;
      MLTextView tvDeleteThis = rootView.findViewById(id);
      if (tvDeleteThis == null) {
        break missingId;
      }

      id = R.id.tv_element_edit_title;
      MLTextView tvElementEditTitle = rootView.findViewById(id);
      if (tvElementEditTitle == null) {
        break missingId;
      }

      id = R.id.tv_looping_interval;
      MLTextView tvLoopingInterval = rootView.findViewById(id);
      if (tvLoopingInterval == null) {
        break missingId;
      }

      id = R.id.tv_scene;
      MLTextView tvScene = rootView.findViewById(id);
      if (tvScene == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      MLTextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root goes in twice, as
      // rootView and again as slidingParent.
      return new AudioSceneFragmentSceneBinding((SlidingUpPanelLayout) rootView, cb3d,
          clElementEdit, clRoot, elementsLayout, ivBg, ivElementEditTitle, llDragView, llElements,
          binding_llTab1, binding_llTab2, binding_llTab3, sbLoopingInterval, sbSpeed,
          binding_seekbarVolume, slidingParent, soundEnvLayout, binding_switchLayoutAnticlockwise,
          binding_switchLayoutKeepPosition, binding_switchLayoutRandomOrientation, tvDeleteThis,
          tvElementEditTitle, tvLoopingInterval, tvScene, tvSceneName, tvSpeed);
    }
    // getResourceName turns the numeric id left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, for example "Missing required view with ID:
    // " followed by the resource name of tv_scene when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
