/*
 * Holds the views of the gender-selection dialog layout: a LinearLayout root, three option rows
 * (female, male, secret) each with its own ImageView, and title, cancel and confirm TextViews.
 * Both inflate overloads lead to bind, which resolves all nine children by ID and passes them to
 * the private constructor. The constructor is reached only after every lookup has succeeded, so
 * each public field is non-null for the life of the binding. The binding does not link an option
 * row to its ImageView; callers pair them by name.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.mine.R;

public final class MineDialogSelectGenderBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout here, so a layout whose top element has another class
   * fails with ClassCastException instead of producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ImageView fields and the llFemale, llMale and llSecret row fields are separate,
   * independent references. Nothing in this class keeps their visibility or state in step.
   */
  @NonNull
  public final ImageView ivFemaleSelected;

  @NonNull
  public final ImageView ivMaleSelected;

  @NonNull
  public final ImageView ivSecretSelected;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final LinearLayout llSecret;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private MineDialogSelectGenderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFemaleSelected, @NonNull ImageView ivMaleSelected,
      @NonNull ImageView ivSecretSelected, @NonNull LinearLayout llFemale,
      @NonNull LinearLayout llMale, @NonNull LinearLayout llSecret, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFemaleSelected = ivFemaleSelected;
    this.ivMaleSelected = ivMaleSelected;
    this.ivSecretSelected = ivSecretSelected;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.llSecret = llSecret;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot turn the root's layout_width and layout_height into
    // LayoutParams, so the root has none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView adds the
    // root as the parent's last child, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_dialog_select_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogSelectGenderBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in alphabetical order of ID name and stop at the first null. If several
    // views are missing, only the earliest in that order is reported; for example, ll_male is
    // reported ahead of tv_title.
    missingId: {
      id = R.id.iv_female_selected;
      ImageView ivFemaleSelected = rootView.findViewById(id);
      if (ivFemaleSelected == null) {
        break missingId;
      }

      id = R.id.iv_male_selected;
      ImageView ivMaleSelected = rootView.findViewById(id);
      if (ivMaleSelected == null) {
        break missingId;
      }

      id = R.id.iv_secret_selected;
      ImageView ivSecretSelected = rootView.findViewById(id);
      if (ivSecretSelected == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = rootView.findViewById(id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = rootView.findViewById(id);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.ll_secret;
      LinearLayout llSecret = rootView.findViewById(id);
      if (llSecret == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MineDialogSelectGenderBinding((LinearLayout) rootView, ivFemaleSelected,
          ivMaleSelected, ivSecretSelected, llFemale, llMale, llSecret, tvCancel, tvConfirm,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/name form so the message is
    // readable, and the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
