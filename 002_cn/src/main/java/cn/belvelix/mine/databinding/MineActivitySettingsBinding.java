/*
 * Binds the settings screen's LinearLayout root to typed fields for its setting entries, logout
 * row and title bar. inflate creates the tree and passes the root to bind. bind finds ten children
 * by ID in a fixed order and builds the immutable binding only when all of them exist. The first
 * absent ID ends the search with a NullPointerException naming it.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.mine.R;
import cn.belvelix.mine.widget.SettingItem;

public final class MineActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Eight of the fields share the SettingItem type and are told apart only by their ID.
   */
  @NonNull
  public final SettingItem itemAbout;

  @NonNull
  public final SettingItem itemAccountSettings;

  @NonNull
  public final SettingItem itemAgreement;

  @NonNull
  public final SettingItem itemCommonQuestion;

  @NonNull
  public final SettingItem itemFeedback;

  @NonNull
  public final SettingItem itemPlaySettings;

  @NonNull
  public final SettingItem itemScore;

  @NonNull
  public final SettingItem itemSystemSettings;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * All eight SettingItem arguments are positional and of one type, so reordering the call in bind
   * would still compile but cross the fields; edit both together.
   */
  private MineActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItem itemAbout, @NonNull SettingItem itemAccountSettings,
      @NonNull SettingItem itemAgreement, @NonNull SettingItem itemCommonQuestion,
      @NonNull SettingItem itemFeedback, @NonNull SettingItem itemPlaySettings,
      @NonNull SettingItem itemScore, @NonNull SettingItem itemSystemSettings,
      @NonNull LinearLayout llLogout, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.itemAbout = itemAbout;
    this.itemAccountSettings = itemAccountSettings;
    this.itemAgreement = itemAgreement;
    this.itemCommonQuestion = itemCommonQuestion;
    this.itemFeedback = itemFeedback;
    this.itemPlaySettings = itemPlaySettings;
    this.itemScore = itemScore;
    this.itemSystemSettings = itemSystemSettings;
    this.llLogout = llLogout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which is only safe because attachToParent is false and addView
    // is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind expects.
    // Attaching is done separately below when asked.
    View root = inflater.inflate(R.layout.mine_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    // Lookups go in alphabetical order of ID name. If item_about is found but
    // item_account_settings is absent, the block exits with id set to R.id.item_account_settings
    // and no later view is searched.
    missingId: {
      id = R.id.item_about;
      SettingItem itemAbout = (SettingItem) rootView.findViewById(id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_account_settings;
      SettingItem itemAccountSettings = (SettingItem) rootView.findViewById(id);
      if (itemAccountSettings == null) {
        break missingId;
      }

      id = R.id.item_agreement;
      SettingItem itemAgreement = (SettingItem) rootView.findViewById(id);
      if (itemAgreement == null) {
        break missingId;
      }

      id = R.id.item_common_question;
      SettingItem itemCommonQuestion = (SettingItem) rootView.findViewById(id);
      if (itemCommonQuestion == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      SettingItem itemFeedback = (SettingItem) rootView.findViewById(id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_play_settings;
      SettingItem itemPlaySettings = (SettingItem) rootView.findViewById(id);
      if (itemPlaySettings == null) {
        break missingId;
      }

      id = R.id.item_score;
      SettingItem itemScore = (SettingItem) rootView.findViewById(id);
      if (itemScore == null) {
        break missingId;
      }

      id = R.id.item_system_settings;
      SettingItem itemSystemSettings = (SettingItem) rootView.findViewById(id);
      if (itemSystemSettings == null) {
        break missingId;
      }

      // A view registered under ll_logout that is not a LinearLayout throws ClassCastException
      // here, not the missing-view error.
      id = R.id.ll_logout;
      LinearLayout llLogout = (LinearLayout) rootView.findViewById(id);
      if (llLogout == null) {
        break missingId;
      }

      // title_bar is also looked up by other screens' bindings. findViewById searches only this
      // root's subtree, so a shared ID does not clash.
      id = R.id.title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast to LinearLayout then decides
      // whether construction succeeds.
      return new MineActivitySettingsBinding((LinearLayout) rootView, itemAbout,
          itemAccountSettings, itemAgreement, itemCommonQuestion, itemFeedback, itemPlaySettings,
          itemScore, itemSystemSettings, llLogout, titleBar);
    }
    // id still holds the ID whose lookup returned null, and the message reports its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
