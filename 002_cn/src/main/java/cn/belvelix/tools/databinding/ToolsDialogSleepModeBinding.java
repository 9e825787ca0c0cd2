/*
 * Binds the tools_dialog_sleep_mode layout: a LinearLayout root containing two ConstraintLayouts,
 * two ImageViews and five MLTextView widgets. Both inflate overloads create the view tree and call
 * bind. bind fetches the nine children by id in a fixed order and builds an instance only when all
 * of them are present. A missing id ends bind with a NullPointerException naming that id, so a
 * binding that was created never holds a null field.
 */
package cn.belvelix.tools.databinding;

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
import cn.belvelix.tools.R;

public final class ToolsDialogSleepModeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNapMode;

  @NonNull
  public final ConstraintLayout clSleepMode;

  @NonNull
  public final ImageView ivNapSelected;

  @NonNull
  public final ImageView ivSleepSelected;

  @NonNull
  public final MLTextView tvMode;

  @NonNull
  public final MLTextView tvNapMode;

  @NonNull
  public final MLTextView tvNapModeDesc;

  @NonNull
  public final MLTextView tvSleepMode;

  @NonNull
  public final MLTextView tvSleepModeDesc;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ToolsDialogSleepModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNapMode, @NonNull ConstraintLayout clSleepMode,
      @NonNull ImageView ivNapSelected, @NonNull ImageView ivSleepSelected,
      @NonNull MLTextView tvMode, @NonNull MLTextView tvNapMode, @NonNull MLTextView tvNapModeDesc,
      @NonNull MLTextView tvSleepMode, @NonNull MLTextView tvSleepModeDesc) {
    this.rootView = rootView;
    this.clNapMode = clNapMode;
    this.clSleepMode = clSleepMode;
    this.ivNapSelected = ivNapSelected;
    this.ivSleepSelected = ivSleepSelected;
    this.tvMode = tvMode;
    this.tvNapMode = tvNapMode;
    this.tvNapModeDesc = tvNapModeDesc;
    this.tvSleepMode = tvSleepMode;
    this.tvSleepModeDesc = tvSleepModeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsDialogSleepModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogSleepModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only supplies the LayoutParams type
    // for the root.
    View root = inflater.inflate(R.layout.tools_dialog_sleep_mode, parent, false);
    // A true attachToParent with a null parent fails on this call, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if iv_sleep_selected is absent, the scan stops after
   * finding cl_nap_mode, cl_sleep_mode and iv_nap_selected, and the message names
   * iv_sleep_selected.
   */
  @NonNull
  public static ToolsDialogSleepModeBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the view that failed, and skips the
    // constructor entirely.
    missingId: {
      id = R.id.cl_nap_mode;
      ConstraintLayout clNapMode = rootView.findViewById(id);
      if (clNapMode == null) {
        break missingId;
      }

      id = R.id.cl_sleep_mode;
      ConstraintLayout clSleepMode = rootView.findViewById(id);
      if (clSleepMode == null) {
        break missingId;
      }

      id = R.id.iv_nap_selected;
      ImageView ivNapSelected = rootView.findViewById(id);
      if (ivNapSelected == null) {
        break missingId;
      }

      id = R.id.iv_sleep_selected;
      ImageView ivSleepSelected = rootView.findViewById(id);
      if (ivSleepSelected == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      // findViewById is generic, so the result is cast to MLTextView on assignment. A view with
      // this id but of another type would throw ClassCastException rather than break.
      MLTextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_nap_mode;
      MLTextView tvNapMode = rootView.findViewById(id);
      if (tvNapMode == null) {
        break missingId;
      }

      id = R.id.tv_nap_mode_desc;
      MLTextView tvNapModeDesc = rootView.findViewById(id);
      if (tvNapModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_sleep_mode;
      MLTextView tvSleepMode = rootView.findViewById(id);
      if (tvSleepMode == null) {
        break missingId;
      }

      id = R.id.tv_sleep_mode_desc;
      MLTextView tvSleepModeDesc = rootView.findViewById(id);
      if (tvSleepModeDesc == null) {
        break missingId;
      }

      // Every view is non-null at this point. The root is cast without a check, so a
      // non-LinearLayout root throws ClassCastException.
      return new ToolsDialogSleepModeBinding((LinearLayout) rootView, clNapMode, clSleepMode,
          ivNapSelected, ivSleepSelected, tvMode, tvNapMode, tvNapModeDesc, tvSleepMode,
          tvSleepModeDesc);
    }
    // Resolves the failing numeric id to its full resource name, so the exception reads as a
    // layout mismatch instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
