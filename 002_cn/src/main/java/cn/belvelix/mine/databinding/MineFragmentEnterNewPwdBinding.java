/*
 * Holds the views of the new-password entry screen: a ConstraintLayout root, one MLEditText for
 * input and four MLTextViews for the title, the password tip, the error tip and llNext. Each
 * inflate overload inflates the layout and then defers to bind, which looks up all five children
 * in alphabetical order of ID name. When bind returns, every field is set and non-null, because
 * the private constructor is only called after the last check passes.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.MLEditText;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;

public final class MineFragmentEnterNewPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MLEditText etNewPwd;

  /**
   * llNext is declared and looked up as an MLTextView despite its prefix. Code that expects
   * another view class must change both this field and the cast done by the lookup's assignment in
   * bind.
   */
  @NonNull
  public final MLTextView llNext;

  @NonNull
  public final MLTextView tvErrorTips;

  @NonNull
  public final MLTextView tvPwdTips;

  @NonNull
  public final MLTextView tvTitle;

  private MineFragmentEnterNewPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MLEditText etNewPwd, @NonNull MLTextView llNext, @NonNull MLTextView tvErrorTips,
      @NonNull MLTextView tvPwdTips, @NonNull MLTextView tvTitle) {
    this.rootView = rootView;
    this.etNewPwd = etNewPwd;
    this.llNext = llNext;
    this.tvErrorTips = tvErrorTips;
    this.tvPwdTips = tvPwdTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentEnterNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentEnterNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent supplying layout parameters but not attached, and
    // addView below attaches it only when attachToParent is true. A null parent together with
    // attachToParent true cannot reach a usable binding.
    View root = inflater.inflate(R.layout.mine_fragment_enter_new_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentEnterNewPwdBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block with break skips the constructor and jumps to the error path. id
    // has already been set to the failing lookup, so the message names that view, for example
    // et_new_pwd if the input field is absent.
    missingId: {
      id = R.id.et_new_pwd;
      MLEditText etNewPwd = rootView.findViewById(id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.ll_next;
      MLTextView llNext = rootView.findViewById(id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      MLTextView tvErrorTips = rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_pwd_tips;
      MLTextView tvPwdTips = rootView.findViewById(id);
      if (tvPwdTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other class fails here with
      // ClassCastException.
      return new MineFragmentEnterNewPwdBinding((ConstraintLayout) rootView, etNewPwd, llNext,
          tvErrorTips, tvPwdTips, tvTitle);
    }
    // The numeric ID is turned into its resource name so the error shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
