/*
 * Gives typed access to the play-settings screen. That screen is a LinearLayout root holding five
 * ConstraintLayout rows plus their switches, labels and tip texts. inflate builds the tree from
 * the layout and passes the root to bind. bind checks twenty child IDs one by one and, only if all
 * exist, creates the binding through the private constructor. The object has no state besides
 * these final references, so it lives exactly as long as the caller keeps it. Calling bind again
 * on the same root yields a second binding over the same views.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;

import com.kyleduo.switchbutton.SwitchButton;

public final class MineActivityPlaySettingsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; getRoot returns it with that
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAutoPlay;

  @NonNull
  public final ConstraintLayout clBackgroundPlay;

  @NonNull
  public final ConstraintLayout clMeanwhilePlay;

  @NonNull
  public final ConstraintLayout clMobileNetworkDownload;

  @NonNull
  public final ConstraintLayout clSoundPreference;

  @NonNull
  public final ImageView ivMore;

  /**
   * Each of the four switches is a SwitchButton from the kyleduo library. A view under one of
   * these IDs that is not a SwitchButton makes the cast in bind throw ClassCastException.
   */
  @NonNull
  public final SwitchButton switchAutoPlay;

  @NonNull
  public final SwitchButton switchBackgroundPlay;

  @NonNull
  public final SwitchButton switchMeanwhilePlay;

  @NonNull
  public final SwitchButton switchMobileNetworkDownload;

  @NonNull
  public final MLTextView tvAutoPlay;

  @NonNull
  public final MLTextView tvAutoPlayTips;

  @NonNull
  public final MLTextView tvBackgroundPlay;

  @NonNull
  public final MLTextView tvBackgroundPlayTips;

  @NonNull
  public final MLTextView tvMeanwhilePlay;

  @NonNull
  public final MLTextView tvMeanwhilePlayTips;

  @NonNull
  public final MLTextView tvMobileNetworkDownload;

  @NonNull
  public final MLTextView tvRight;

  @NonNull
  public final MLTextView tvSoundPreference;

  @NonNull
  public final MLTextView tvSoundPreferenceTips;

  /**
   * Parameters follow the argument order of the call in bind. Fourteen of them are MLTextView and
   * four are SwitchButton, so swapping two of the same type still compiles but wires a field to
   * the wrong view. When adding a view, keep the field, parameter, assignment and argument lists
   * in step.
   */
  private MineActivityPlaySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAutoPlay, @NonNull ConstraintLayout clBackgroundPlay,
      @NonNull ConstraintLayout clMeanwhilePlay, @NonNull ConstraintLayout clMobileNetworkDownload,
      @NonNull ConstraintLayout clSoundPreference, @NonNull ImageView ivMore,
      @NonNull SwitchButton switchAutoPlay, @NonNull SwitchButton switchBackgroundPlay,
      @NonNull SwitchButton switchMeanwhilePlay,
      @NonNull SwitchButton switchMobileNetworkDownload, @NonNull MLTextView tvAutoPlay,
      @NonNull MLTextView tvAutoPlayTips, @NonNull MLTextView tvBackgroundPlay,
      @NonNull MLTextView tvBackgroundPlayTips, @NonNull MLTextView tvMeanwhilePlay,
      @NonNull MLTextView tvMeanwhilePlayTips, @NonNull MLTextView tvMobileNetworkDownload,
      @NonNull MLTextView tvRight, @NonNull MLTextView tvSoundPreference,
      @NonNull MLTextView tvSoundPreferenceTips) {
    this.rootView = rootView;
    this.clAutoPlay = clAutoPlay;
    this.clBackgroundPlay = clBackgroundPlay;
    this.clMeanwhilePlay = clMeanwhilePlay;
    this.clMobileNetworkDownload = clMobileNetworkDownload;
    this.clSoundPreference = clSoundPreference;
    this.ivMore = ivMore;
    this.switchAutoPlay = switchAutoPlay;
    this.switchBackgroundPlay = switchBackgroundPlay;
    this.switchMeanwhilePlay = switchMeanwhilePlay;
    this.switchMobileNetworkDownload = switchMobileNetworkDownload;
    this.tvAutoPlay = tvAutoPlay;
    this.tvAutoPlayTips = tvAutoPlayTips;
    this.tvBackgroundPlay = tvBackgroundPlay;
    this.tvBackgroundPlayTips = tvBackgroundPlayTips;
    this.tvMeanwhilePlay = tvMeanwhilePlay;
    this.tvMeanwhilePlayTips = tvMeanwhilePlayTips;
    this.tvMobileNetworkDownload = tvMobileNetworkDownload;
    this.tvRight = tvRight;
    this.tvSoundPreference = tvSoundPreference;
    this.tvSoundPreferenceTips = tvSoundPreferenceTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityPlaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays detached; the caller must add
    // getRoot() to a container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityPlaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent.
    // The add below then happens only on request, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.mine_activity_play_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityPlaySettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    // The lookups run in alphabetical order of their ID names, which is also the order in which a
    // missing view would be reported. id is updated before each lookup, so a break always leaves
    // it naming the view that failed.
    missingId: {
      // findViewById searches the whole subtree, so a switch nested inside a row is still found
      // from the root.
      id = R.id.cl_auto_play;
      ConstraintLayout clAutoPlay = (ConstraintLayout) rootView.findViewById(id);
      if (clAutoPlay == null) {
        break missingId;
      }

      id = R.id.cl_background_play;
      ConstraintLayout clBackgroundPlay = (ConstraintLayout) rootView.findViewById(id);
      if (clBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.cl_meanwhile_play;
      ConstraintLayout clMeanwhilePlay = (ConstraintLayout) rootView.findViewById(id);
      if (clMeanwhilePlay == null) {
        break missingId;
      }

      id = R.id.cl_mobile_network_download;
      ConstraintLayout clMobileNetworkDownload = (ConstraintLayout) rootView.findViewById(id);
      if (clMobileNetworkDownload == null) {
        break missingId;
      }

      id = R.id.cl_sound_preference;
      ConstraintLayout clSoundPreference = (ConstraintLayout) rootView.findViewById(id);
      if (clSoundPreference == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      // A missing switch stops the search at this point; the text views below are then never
      // looked up.
      id = R.id.switch_auto_play;
      SwitchButton switchAutoPlay = (SwitchButton) rootView.findViewById(id);
      if (switchAutoPlay == null) {
        break missingId;
      }

      id = R.id.switch_background_play;
      SwitchButton switchBackgroundPlay = (SwitchButton) rootView.findViewById(id);
      if (switchBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.switch_meanwhile_play;
      SwitchButton switchMeanwhilePlay = (SwitchButton) rootView.findViewById(id);
      if (switchMeanwhilePlay == null) {
        break missingId;
      }

      id = R.id.switch_mobile_network_download;
      SwitchButton switchMobileNetworkDownload = (SwitchButton) rootView.findViewById(id);
      if (switchMobileNetworkDownload == null) {
        break missingId;
      }

      id = R.id.tv_auto_play;
      MLTextView tvAutoPlay = (MLTextView) rootView.findViewById(id);
      if (tvAutoPlay == null) {
        break missingId;
      }

      id = R.id.tv_auto_play_tips;
      MLTextView tvAutoPlayTips = (MLTextView) rootView.findViewById(id);
      if (tvAutoPlayTips == null) {
        break missingId;
      }

      id = R.id.tv_background_play;
      MLTextView tvBackgroundPlay = (MLTextView) rootView.findViewById(id);
      if (tvBackgroundPlay == null) {
        break missingId;
      }

      id = R.id.tv_background_play_tips;
      MLTextView tvBackgroundPlayTips = (MLTextView) rootView.findViewById(id);
      if (tvBackgroundPlayTips == null) {
        break missingId;
      }

      id = R.id.tv_meanwhile_play;
      MLTextView tvMeanwhilePlay = (MLTextView) rootView.findViewById(id);
      if (tvMeanwhilePlay == null) {
        break missingId;
      }

      id = R.id.tv_meanwhile_play_tips;
      MLTextView tvMeanwhilePlayTips = (MLTextView) rootView.findViewById(id);
      if (tvMeanwhilePlayTips == null) {
        break missingId;
      }

      id = R.id.tv_mobile_network_download;
      MLTextView tvMobileNetworkDownload = (MLTextView) rootView.findViewById(id);
      if (tvMobileNetworkDownload == null) {
        break missingId;
      }

      // tv_right is required like every other ID here. A layout variant without it makes bind
      // throw even if the screen never uses that view.
      id = R.id.tv_right;
      MLTextView tvRight = (MLTextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_sound_preference;
      MLTextView tvSoundPreference = (MLTextView) rootView.findViewById(id);
      if (tvSoundPreference == null) {
        break missingId;
      }

      id = R.id.tv_sound_preference_tips;
      MLTextView tvSoundPreferenceTips = (MLTextView) rootView.findViewById(id);
      if (tvSoundPreferenceTips == null) {
        break missingId;
      }

      // All twenty children are non-null at this point, which is what lets callers use every
      // public field without null checks. The root cast to LinearLayout comes last and throws
      // ClassCastException for any other root type.
      return new MineActivityPlaySettingsBinding((LinearLayout) rootView, clAutoPlay,
          clBackgroundPlay, clMeanwhilePlay, clMobileNetworkDownload, clSoundPreference, ivMore,
          switchAutoPlay, switchBackgroundPlay, switchMeanwhilePlay, switchMobileNetworkDownload,
          tvAutoPlay, tvAutoPlayTips, tvBackgroundPlay, tvBackgroundPlayTips, tvMeanwhilePlay,
          tvMeanwhilePlayTips, tvMobileNetworkDownload, tvRight, tvSoundPreference,
          tvSoundPreferenceTips);
    }
    // Example: with every cl_* row and iv_more present but switch_auto_play absent, id equals
    // R.id.switch_auto_play. The message then names that entry through Resources.getResourceName,
    // in the form package:id/switch_auto_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
