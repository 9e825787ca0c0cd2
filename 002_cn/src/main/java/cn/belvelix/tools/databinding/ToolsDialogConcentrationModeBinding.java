/*
 * Binds the concentration mode dialog layout, which offers two option rows, each with a
 * ConstraintLayout container, a selection ImageView and a title and description TextView, plus one
 * shared tvMode label. The inflate overloads load R.layout.tools_dialog_concentration_mode and
 * pass the root to bind. bind looks up all nine children by id and returns a binding only if each
 * one is present; otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import cn.belvelix.tools.R;

public final class ToolsDialogConcentrationModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the normal option row; ivNormalSelected, tvNormalMode and tvNormalModeDescription
   * are bound separately so callers need not search this row for them.
   */
  @NonNull
  public final ConstraintLayout clNormalMode;

  /**
   * Container of the tomato option row, paired with ivTomatoSelected and the two tomato TextViews
   * in the same way as the normal row.
   */
  @NonNull
  public final ConstraintLayout clTomatoMode;

  /**
   * A separate view for the normal option's selected mark; the binding only holds it, and this
   * class does not set its visibility or image.
   */
  @NonNull
  public final ImageView ivNormalSelected;

  @NonNull
  public final ImageView ivTomatoSelected;

  /**
   * Found through R.id.tv_mode, the same id used by the breath mode options dialog; lookups are
   * limited to this binding's root, so the two do not interfere.
   */
  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvNormalMode;

  @NonNull
  public final TextView tvNormalModeDescription;

  @NonNull
  public final TextView tvTomatoMode;

  @NonNull
  public final TextView tvTomatoModeDescription;

  /**
   * Called only from bind once all nine views are found, so no field is ever null.
   */
  private ToolsDialogConcentrationModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNormalMode, @NonNull ConstraintLayout clTomatoMode,
      @NonNull ImageView ivNormalSelected, @NonNull ImageView ivTomatoSelected,
      @NonNull TextView tvMode, @NonNull TextView tvNormalMode,
      @NonNull TextView tvNormalModeDescription, @NonNull TextView tvTomatoMode,
      @NonNull TextView tvTomatoModeDescription) {
    this.rootView = rootView;
    this.clNormalMode = clNormalMode;
    this.clTomatoMode = clTomatoMode;
    this.ivNormalSelected = ivNormalSelected;
    this.ivTomatoSelected = ivTomatoSelected;
    this.tvMode = tvMode;
    this.tvNormalMode = tvNormalMode;
    this.tvNormalModeDescription = tvNormalModeDescription;
    this.tvTomatoMode = tvTomatoMode;
    this.tvTomatoModeDescription = tvTomatoModeDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsDialogConcentrationModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container LayoutParams until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsDialogConcentrationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs only the root's LayoutParams; the root is added separately, so
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tools_dialog_concentration_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsDialogConcentrationModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_normal_mode;
      ConstraintLayout clNormalMode = rootView.findViewById(id);
      if (clNormalMode == null) {
        break missingId;
      }

      id = R.id.cl_tomato_mode;
      ConstraintLayout clTomatoMode = rootView.findViewById(id);
      if (clTomatoMode == null) {
        break missingId;
      }

      id = R.id.iv_normal_selected;
      ImageView ivNormalSelected = rootView.findViewById(id);
      if (ivNormalSelected == null) {
        break missingId;
      }

      id = R.id.iv_tomato_selected;
      ImageView ivTomatoSelected = rootView.findViewById(id);
      if (ivTomatoSelected == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_normal_mode;
      TextView tvNormalMode = rootView.findViewById(id);
      if (tvNormalMode == null) {
        break missingId;
      }

      id = R.id.tv_normal_mode_description;
      TextView tvNormalModeDescription = rootView.findViewById(id);
      if (tvNormalModeDescription == null) {
        break missingId;
      }

      id = R.id.tv_tomato_mode;
      TextView tvTomatoMode = rootView.findViewById(id);
      if (tvTomatoMode == null) {
        break missingId;
      }

      id = R.id.tv_tomato_mode_description;
      TextView tvTomatoModeDescription = rootView.findViewById(id);
      if (tvTomatoModeDescription == null) {
        break missingId;
      }

      // Reached only after all nine lookups; the cast needs the layout root to be a LinearLayout,
      // or it throws ClassCastException.
      return new ToolsDialogConcentrationModeBinding((LinearLayout) rootView, clNormalMode,
          clTomatoMode, ivNormalSelected, ivTomatoSelected, tvMode, tvNormalMode,
          tvNormalModeDescription, tvTomatoMode, tvTomatoModeDescription);
    }
    // Reached only through a break; getResourceName turns the id into a readable name, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
