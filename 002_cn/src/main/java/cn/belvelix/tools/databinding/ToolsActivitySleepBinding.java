/*
 * Wraps the sleep screen's inflated layout so callers reach its seventeen required child views
 * through typed final fields instead of repeated lookups. Both inflate overloads load
 * R.layout.tools_activity_sleep and pass the resulting root to bind. bind finds each child by id,
 * stops at the first one that is absent, and otherwise builds the object through the private
 * constructor. The root is held as a ConstraintLayout and returned by getRoot, and no field is
 * reassigned after construction.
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

import cn.belvelix.tools.R;
import cn.belvelix.tools.widget.AlarmView;

public final class ToolsActivitySleepBinding implements ViewBinding {
  /**
   * Same view object that bind received; it is private, so callers reach it only through getRoot,
   * and it is typed ConstraintLayout because bind casts it to that.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmView alarmView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivStartNap;

  @NonNull
  public final ImageView ivStartSleep;

  @NonNull
  public final ImageView ivWakeUp;

  @NonNull
  public final LinearLayout llAlarmSetting;

  @NonNull
  public final LinearLayout llCountDownTips;

  /**
   * Held as a TextView, not a LinearLayout like the other ll fields; bind assigns the view with
   * this id to a TextView variable, so the layout must keep that view a TextView or a subclass, or
   * binding throws ClassCastException.
   */
  @NonNull
  public final TextView llCountDownTipsTime;

  @NonNull
  public final LinearLayout llSceneSettings;

  @NonNull
  public final LinearLayout llSleepMode;

  @NonNull
  public final TextView tvCountDownTips;

  /**
   * Called only from bind, after every lookup has returned non-null, so no field of a constructed
   * binding holds null.
   */
  private ToolsActivitySleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmView alarmView, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull ImageView ivSetting, @NonNull ImageView ivStartNap,
      @NonNull ImageView ivStartSleep, @NonNull ImageView ivWakeUp,
      @NonNull LinearLayout llAlarmSetting, @NonNull LinearLayout llCountDownTips,
      @NonNull TextView llCountDownTipsTime, @NonNull LinearLayout llSceneSettings,
      @NonNull LinearLayout llSleepMode, @NonNull TextView tvCountDownTips) {
    this.rootView = rootView;
    this.alarmView = alarmView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivSetting = ivSetting;
    this.ivStartNap = ivStartNap;
    this.ivStartSleep = ivStartSleep;
    this.ivWakeUp = ivWakeUp;
    this.llAlarmSetting = llAlarmSetting;
    this.llCountDownTips = llCountDownTips;
    this.llCountDownTipsTime = llCountDownTipsTime;
    this.llSceneSettings = llSceneSettings;
    this.llSleepMode = llSleepMode;
    this.tvCountDownTips = tvCountDownTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no container LayoutParams; the
   * caller places it, for example as an activity's content view.
   */
  @NonNull
  public static ToolsActivitySleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsActivitySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams that suit it; attaching is
    // done separately below, so attachToParent true needs a non-null parent, or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.tools_activity_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView itself and all of its descendants. id is reassigned before
   * every lookup, so a break leaves it naming the view that failed. Example: if alarm_view is
   * found but guideline1 is not, id still equals R.id.guideline1 when the block exits, and the
   * message names that resource. Lookups run in a fixed order, so when several views are absent
   * only the first in this order is reported.
   */
  @NonNull
  public static ToolsActivitySleepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alarm_view;
      AlarmView alarmView = rootView.findViewById(id);
      if (alarmView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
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

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_start_nap;
      ImageView ivStartNap = rootView.findViewById(id);
      if (ivStartNap == null) {
        break missingId;
      }

      id = R.id.iv_start_sleep;
      ImageView ivStartSleep = rootView.findViewById(id);
      if (ivStartSleep == null) {
        break missingId;
      }

      id = R.id.iv_wake_up;
      ImageView ivWakeUp = rootView.findViewById(id);
      if (ivWakeUp == null) {
        break missingId;
      }

      id = R.id.ll_alarm_setting;
      LinearLayout llAlarmSetting = rootView.findViewById(id);
      if (llAlarmSetting == null) {
        break missingId;
      }

      id = R.id.ll_count_down_tips;
      LinearLayout llCountDownTips = rootView.findViewById(id);
      if (llCountDownTips == null) {
        break missingId;
      }

      id = R.id.ll_count_down_tips_time;
      TextView llCountDownTipsTime = rootView.findViewById(id);
      if (llCountDownTipsTime == null) {
        break missingId;
      }

      id = R.id.ll_scene_settings;
      LinearLayout llSceneSettings = rootView.findViewById(id);
      if (llSceneSettings == null) {
        break missingId;
      }

      id = R.id.ll_sleep_mode;
      LinearLayout llSleepMode = rootView.findViewById(id);
      if (llSleepMode == null) {
        break missingId;
      }

      id = R.id.tv_count_down_tips;
      TextView tvCountDownTips = rootView.findViewById(id);
      if (tvCountDownTips == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast needs the layout root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new ToolsActivitySleepBinding((ConstraintLayout) rootView, alarmView, guideline1,
          guideline2, guideline3, guideline4, ivBack, ivBg, ivSetting, ivStartNap, ivStartSleep,
          ivWakeUp, llAlarmSetting, llCountDownTips, llCountDownTipsTime, llSceneSettings,
          llSleepMode, tvCountDownTips);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
