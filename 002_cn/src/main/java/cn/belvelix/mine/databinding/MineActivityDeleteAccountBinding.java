/*
 * Holds typed references to the views of the delete-account screen so callers never look them up
 * themselves. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each of nine child views by ID, stops at the first one that is absent, and otherwise passes them
 * all to the private constructor. Every field is set once and points into the tree whose root
 * getRoot returns.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;

public final class MineActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbRead;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout llCbRead;

  @NonNull
  public final Guideline mineGuideline1;

  @NonNull
  public final Guideline mineGuideline2;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final MLTextView tvContent;

  @NonNull
  public final MLTextView tvDeleteTitle;

  @NonNull
  public final MLTextView tvSure;

  /**
   * Private, so bind is the only caller, and each argument has already passed its null check
   * there.
   */
  private MineActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbRead, @NonNull ImageView ivWarning, @NonNull LinearLayout llCbRead,
      @NonNull Guideline mineGuideline1, @NonNull Guideline mineGuideline2,
      @NonNull CommonTitleBar titleBar, @NonNull MLTextView tvContent,
      @NonNull MLTextView tvDeleteTitle, @NonNull MLTextView tvSure) {
    this.rootView = rootView;
    this.cbRead = cbRead;
    this.ivWarning = ivWarning;
    this.llCbRead = llCbRead;
    this.mineGuideline1 = mineGuideline1;
    this.mineGuideline2 = mineGuideline2;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvDeleteTitle = tvDeleteTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params that suit it. attachToRoot stays
    // false, so the returned view is always the layout root and never the parent. Any attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.mine_activity_delete_account, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID it tried, so
    // the code after the block can name that view. When all nine are found, the block returns and
    // that code never runs.
    missingId: {
      id = R.id.cb_read;
      // findViewById also matches the root itself. If the ID belongs to a view of another type,
      // the cast throws ClassCastException here rather than the view being reported as missing.
      CheckBox cbRead = (CheckBox) rootView.findViewById(id);
      if (cbRead == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = (ImageView) rootView.findViewById(id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.ll_cb_read;
      LinearLayout llCbRead = (LinearLayout) rootView.findViewById(id);
      if (llCbRead == null) {
        break missingId;
      }

      id = R.id.mine_guideline1;
      Guideline mineGuideline1 = (Guideline) rootView.findViewById(id);
      if (mineGuideline1 == null) {
        break missingId;
      }

      id = R.id.mine_guideline2;
      Guideline mineGuideline2 = (Guideline) rootView.findViewById(id);
      if (mineGuideline2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MLTextView tvContent = (MLTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_delete_title;
      MLTextView tvDeleteTitle = (MLTextView) rootView.findViewById(id);
      if (tvDeleteTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      MLTextView tvSure = (MLTextView) rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails after all lookups succeed.
      return new MineActivityDeleteAccountBinding((ConstraintLayout) rootView, cbRead, ivWarning,
          llCbRead, mineGuideline1, mineGuideline2, titleBar, tvContent, tvDeleteTitle, tvSure);
    }
    // Example: if cb_read is found but iv_warning is not, id equals R.id.iv_warning here and the
    // message ends in a name like "…:id/iv_warning". When two views are absent, only the one
    // looked up first is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
