/*
 * Gives typed access to the views of the tools_activity_alarm_notify layout, so callers use fields
 * instead of repeated ID lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up each required child in a fixed order. If a child is absent, it throws a
 * NullPointerException naming the first absent ID; otherwise it builds a binding that holds every
 * view found. getRoot hands back the ConstraintLayout the lookups ran against, which is the view a
 * caller would show.
 */
package cn.belvelix.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.tools.R;

/**
 * Every field is final and set once in the private constructor, so one instance always refers to a
 * single inflated view tree.
 */
public final class ToolsActivityAlarmNotifyBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline alarmNotifyGuidline1;

  @NonNull
  public final Guideline alarmNotifyGuidline2;

  @NonNull
  public final Guideline alarmNotifyGuidline3;

  @NonNull
  public final Guideline alarmNotifyGuidline4;

  @NonNull
  public final ConstraintLayout clFinishSleep;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFinishSleep;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinutes;

  /**
   * Typed as an ImageView despite the tv prefix, and bind assigns the lookup result to that type.
   */
  @NonNull
  public final ImageView tvSleepMore;

  /**
   * Private, so instances come only from bind, after every argument has already been checked for
   * null.
   */
  private ToolsActivityAlarmNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline alarmNotifyGuidline1, @NonNull Guideline alarmNotifyGuidline2,
      @NonNull Guideline alarmNotifyGuidline3, @NonNull Guideline alarmNotifyGuidline4,
      @NonNull ConstraintLayout clFinishSleep, @NonNull ImageView ivBg, @NonNull TextView tvDesc,
      @NonNull TextView tvFinishSleep, @NonNull TextView tvHour, @NonNull TextView tvMinutes,
      @NonNull ImageView tvSleepMore) {
    this.rootView = rootView;
    this.alarmNotifyGuidline1 = alarmNotifyGuidline1;
    this.alarmNotifyGuidline2 = alarmNotifyGuidline2;
    this.alarmNotifyGuidline3 = alarmNotifyGuidline3;
    this.alarmNotifyGuidline4 = alarmNotifyGuidline4;
    this.clFinishSleep = clFinishSleep;
    this.ivBg = ivBg;
    this.tvDesc = tvDesc;
    this.tvFinishSleep = tvFinishSleep;
    this.tvHour = tvHour;
    this.tvMinutes = tvMinutes;
    this.tvSleepMore = tvSleepMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the layout's root tag are not resolved
   * against any container, and the result stays detached.
   */
  @NonNull
  public static ToolsActivityAlarmNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static ToolsActivityAlarmNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view. Attaching happens separately below, so bind always receives the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.tools_activity_alarm_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout. Another root type passes every
   * lookup and then fails at the cast with ClassCastException.
   */
  @NonNull
  public static ToolsActivityAlarmNotifyBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // The labeled block has two exits: a return once all eleven views are found, or a break at the
    // first null, which jumps to the error path. For example, if iv_bg is absent, the four
    // guidelines and cl_finish_sleep are found first, id is left holding iv_bg, and that name is
    // reported.
    missingId: {
      id = R.id.alarm_notify_guidline1;
      Guideline alarmNotifyGuidline1 = rootView.findViewById(id);
      if (alarmNotifyGuidline1 == null) {
        break missingId;
      }

      id = R.id.alarm_notify_guidline2;
      Guideline alarmNotifyGuidline2 = rootView.findViewById(id);
      if (alarmNotifyGuidline2 == null) {
        break missingId;
      }

      id = R.id.alarm_notify_guidline3;
      Guideline alarmNotifyGuidline3 = rootView.findViewById(id);
      if (alarmNotifyGuidline3 == null) {
        break missingId;
      }

      id = R.id.alarm_notify_guidline4;
      Guideline alarmNotifyGuidline4 = rootView.findViewById(id);
      if (alarmNotifyGuidline4 == null) {
        break missingId;
      }

      id = R.id.cl_finish_sleep;
      ConstraintLayout clFinishSleep = rootView.findViewById(id);
      if (clFinishSleep == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_finish_sleep;
      TextView tvFinishSleep = rootView.findViewById(id);
      if (tvFinishSleep == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minutes;
      TextView tvMinutes = rootView.findViewById(id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tv_sleep_more;
      ImageView tvSleepMore = rootView.findViewById(id);
      if (tvSleepMore == null) {
        break missingId;
      }

      return new ToolsActivityAlarmNotifyBinding((ConstraintLayout) rootView,
          alarmNotifyGuidline1, alarmNotifyGuidline2, alarmNotifyGuidline3, alarmNotifyGuidline4,
          clFinishSleep, ivBg, tvDesc, tvFinishSleep, tvHour, tvMinutes, tvSleepMore);
    }
    // Reached only through a break, so id still holds the missing view's ID; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
