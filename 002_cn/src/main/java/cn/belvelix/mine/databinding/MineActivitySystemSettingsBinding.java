/*
 * Holds typed references to the system-settings screen, whose root is a ConstraintLayout. The
 * screen holds cache, push, language and night-mode views. inflate turns the layout into a view
 * tree and gives its root to bind. bind walks twelve IDs in a fixed order, throws at the first
 * that finds nothing, and otherwise builds the binding. The binding only keeps the references and
 * adds no state or behavior.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;
import cn.belvelix.mine.widget.SettingItem;

import com.kyleduo.switchbutton.SwitchButton;

public final class MineActivitySystemSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClearCache;

  @NonNull
  public final ConstraintLayout clNotificationPush;

  /**
   * The only SettingItem on this screen; the other rows are plain LinearLayout or ConstraintLayout
   * containers.
   */
  @NonNull
  public final SettingItem itemLanguage;

  @NonNull
  public final LinearLayout llCloseTime;

  @NonNull
  public final LinearLayout llNightMode;

  @NonNull
  public final LinearLayout llOpenTime;

  /**
   * A SwitchButton from the kyleduo library. The cast in bind requires the view under switch_push
   * to be of that type.
   */
  @NonNull
  public final SwitchButton switchPush;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final MLTextView tvCacheSize;

  @NonNull
  public final MLTextView tvClearCache;

  @NonNull
  public final MLTextView tvNightModeOnTime;

  @NonNull
  public final MLTextView tvNotificationPush;

  /**
   * Twelve child arguments follow the root. Three share LinearLayout and four share MLTextView, so
   * their order must match the call in bind exactly, or fields point at the wrong views without a
   * compile error.
   */
  private MineActivitySystemSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClearCache, @NonNull ConstraintLayout clNotificationPush,
      @NonNull SettingItem itemLanguage, @NonNull LinearLayout llCloseTime,
      @NonNull LinearLayout llNightMode, @NonNull LinearLayout llOpenTime,
      @NonNull SwitchButton switchPush, @NonNull CommonTitleBar titleBar,
      @NonNull MLTextView tvCacheSize, @NonNull MLTextView tvClearCache,
      @NonNull MLTextView tvNightModeOnTime, @NonNull MLTextView tvNotificationPush) {
    this.rootView = rootView;
    this.clClearCache = clClearCache;
    this.clNotificationPush = clNotificationPush;
    this.itemLanguage = itemLanguage;
    this.llCloseTime = llCloseTime;
    this.llNightMode = llNightMode;
    this.llOpenTime = llOpenTime;
    this.switchPush = switchPush;
    this.titleBar = titleBar;
    this.tvCacheSize = tvCacheSize;
    this.tvClearCache = tvClearCache;
    this.tvNightModeOnTime = tvNightModeOnTime;
    this.tvNotificationPush = tvNotificationPush;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to bind, narrowed to ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MineActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params while attachToRoot is false. This guarantees bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.mine_activity_system_settings, parent, false);
    if (attachToParent) {
      // Runs only on request and needs a non-null parent; the root is added before bind checks its
      // children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySystemSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    // IDs are checked in alphabetical order. With both cl_* rows present but item_language absent,
    // the break leaves id at R.id.item_language, and the later views are not searched.
    missingId: {
      id = R.id.cl_clear_cache;
      ConstraintLayout clClearCache = (ConstraintLayout) rootView.findViewById(id);
      if (clClearCache == null) {
        break missingId;
      }

      id = R.id.cl_notification_push;
      ConstraintLayout clNotificationPush = (ConstraintLayout) rootView.findViewById(id);
      if (clNotificationPush == null) {
        break missingId;
      }

      id = R.id.item_language;
      SettingItem itemLanguage = (SettingItem) rootView.findViewById(id);
      if (itemLanguage == null) {
        break missingId;
      }

      // The three ll_* rows are only looked up, not checked for nesting. findViewById accepts a
      // match anywhere in the root's subtree.
      id = R.id.ll_close_time;
      LinearLayout llCloseTime = (LinearLayout) rootView.findViewById(id);
      if (llCloseTime == null) {
        break missingId;
      }

      id = R.id.ll_night_mode;
      LinearLayout llNightMode = (LinearLayout) rootView.findViewById(id);
      if (llNightMode == null) {
        break missingId;
      }

      id = R.id.ll_open_time;
      LinearLayout llOpenTime = (LinearLayout) rootView.findViewById(id);
      if (llOpenTime == null) {
        break missingId;
      }

      id = R.id.switch_push;
      SwitchButton switchPush = (SwitchButton) rootView.findViewById(id);
      if (switchPush == null) {
        break missingId;
      }

      // title_bar is an ID shared with other screens' layouts. The lookup is limited to this tree,
      // so a title bar elsewhere is never picked up.
      id = R.id.title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      MLTextView tvCacheSize = (MLTextView) rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      MLTextView tvClearCache = (MLTextView) rootView.findViewById(id);
      if (tvClearCache == null) {
        break missingId;
      }

      // tv_night_mode_on_time must exist even though the open and close time rows are separate
      // views; any one absent fails the whole bind.
      id = R.id.tv_night_mode_on_time;
      MLTextView tvNightModeOnTime = (MLTextView) rootView.findViewById(id);
      if (tvNightModeOnTime == null) {
        break missingId;
      }

      id = R.id.tv_notification_push;
      MLTextView tvNotificationPush = (MLTextView) rootView.findViewById(id);
      if (tvNotificationPush == null) {
        break missingId;
      }

      // Every child is non-null here. The final cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new MineActivitySystemSettingsBinding((ConstraintLayout) rootView, clClearCache,
          clNotificationPush, itemLanguage, llCloseTime, llNightMode, llOpenTime, switchPush,
          titleBar, tvCacheSize, tvClearCache, tvNightModeOnTime, tvNotificationPush);
    }
    // Turns the ID of the first failed lookup into its resource name, in the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
