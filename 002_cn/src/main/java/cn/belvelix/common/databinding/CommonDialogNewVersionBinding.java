/*
 * Wraps the seven text views of the update dialog card in one object so dialog code can set their
 * texts directly. inflate builds the layout, optionally adds it to a parent, and hands the root to
 * bind. bind resolves every ID and constructs the wrapper only when all of them are present.
 * Nothing here fills in text; the fields are final view references for the caller to populate.
 */
package cn.belvelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.R;

/**
 * Binding for common_dialog_new_version, the update dialog card.
 */
public final class CommonDialogNewVersionBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; bind casts the given view to it, so binding a view of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView networkWarning;

  @NonNull
  public final TextView tvForceWarning;

  @NonNull
  public final TextView tvPackageSizeNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateImmediately;

  @NonNull
  public final TextView tvVersionDescContent;

  @NonNull
  public final TextView tvVersionName;

  private CommonDialogNewVersionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView networkWarning, @NonNull TextView tvForceWarning,
      @NonNull TextView tvPackageSizeNum, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateImmediately, @NonNull TextView tvVersionDescContent,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.networkWarning = networkWarning;
    this.tvForceWarning = tvForceWarning;
    this.tvPackageSizeNum = tvPackageSizeNum;
    this.tvTitle = tvTitle;
    this.tvUpdateImmediately = tvUpdateImmediately;
    this.tvVersionDescContent = tvVersionDescContent;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree with no parent, so no container supplies layout params until the
    // root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the card root itself,
    // which bind needs; the addView below does the attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogNewVersionBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // The labeled block lets each failed lookup jump past the constructor straight to the
    // exception. Example: if tv_title is absent and the three IDs before it are found, the message
    // names tv_title, even when later IDs are also missing.
    missingId: {
      id = R.id.network_warning;
      TextView networkWarning = rootView.findViewById(id);
      if (networkWarning == null) {
        break missingId;
      }

      id = R.id.tv_force_warning;
      TextView tvForceWarning = rootView.findViewById(id);
      if (tvForceWarning == null) {
        break missingId;
      }

      id = R.id.tv_package_size_num;
      TextView tvPackageSizeNum = rootView.findViewById(id);
      if (tvPackageSizeNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_immediately;
      TextView tvUpdateImmediately = rootView.findViewById(id);
      if (tvUpdateImmediately == null) {
        break missingId;
      }

      id = R.id.tv_version_desc_content;
      TextView tvVersionDescContent = rootView.findViewById(id);
      if (tvVersionDescContent == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      return new CommonDialogNewVersionBinding((LinearLayout) rootView, networkWarning,
          tvForceWarning, tvPackageSizeNum, tvTitle, tvUpdateImmediately, tvVersionDescContent,
          tvVersionName);
    }
    // getResourceName turns the int ID into its full resource name in the form package:type/entry,
    // so the exception points at the layout entry; an ID unknown to the resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
