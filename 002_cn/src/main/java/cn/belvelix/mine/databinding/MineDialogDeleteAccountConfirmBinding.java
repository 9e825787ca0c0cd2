/*
 * Holds the views of the delete-account confirmation dialog layout: a ConstraintLayout root and
 * four TextViews for title, content, cancel and confirm. Both inflate overloads end in bind, which
 * finds each child by ID once and keeps it in a final field, so callers reach the views through
 * the binding instead of repeating lookups. If any of the four IDs is missing from the layout,
 * bind throws rather than return a partly filled binding.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.mine.R;

public final class MineDialogDeleteAccountConfirmBinding implements ViewBinding {
  /**
   * getRoot returns this field, and it is typed as ConstraintLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private MineDialogDeleteAccountConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout parameters are resolved against it, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.mine_dialog_delete_account_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogDeleteAccountConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first view
    // that is missing. For example, if tv_cancel and tv_confirm are found but tv_content is not,
    // id still holds R.id.tv_content when the message is built.
    missingId: {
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

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MineDialogDeleteAccountConfirmBinding((ConstraintLayout) rootView, tvCancel,
          tvConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
