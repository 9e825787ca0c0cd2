/*
 * Inflates the layout, then bind looks up nine child views by id in a fixed order and keeps them
 * in final fields, so callers use them without lookups or null checks. bind succeeds or fails as a
 * whole: the first absent id stops the lookups, no binding is built, and a NullPointerException
 * names that id's resource. The root itself is cast to ConstraintLayout.
 */
package cn.belvelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.R;

/**
 * Binding for common_activity_complete, the practice-complete card.
 */
public final class CommonActivityCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCardDate;

  @NonNull
  public final TextView tvCardDesc;

  @NonNull
  public final TextView tvCardDuration;

  @NonNull
  public final TextView tvCardTime;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvDoAgain;

  private CommonActivityCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCard, @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull TextView tvCardDate, @NonNull TextView tvCardDesc, @NonNull TextView tvCardDuration,
      @NonNull TextView tvCardTime, @NonNull TextView tvCardTitle, @NonNull TextView tvDoAgain) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvCardDate = tvCardDate;
    this.tvCardDesc = tvCardDesc;
    this.tvCardDuration = tvCardDuration;
    this.tvCardTime = tvCardTime;
    this.tvCardTitle = tvCardTitle;
    this.tvDoAgain = tvDoAgain;
  }

  /**
   * Returns the root that bind was given, the outer layout of the card.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; adding the view afterward
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_activity_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityCompleteBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block to the error code below. The return inside runs
    // only when all nine views are found.
    missingId: {
      // For example, if tv_card_date is missing, id still holds R.id.tv_card_date when the break
      // runs, and that name goes into the message.
      id = R.id.cl_card;
      ConstraintLayout clCard = rootView.findViewById(id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_card_date;
      TextView tvCardDate = rootView.findViewById(id);
      if (tvCardDate == null) {
        break missingId;
      }

      id = R.id.tv_card_desc;
      TextView tvCardDesc = rootView.findViewById(id);
      if (tvCardDesc == null) {
        break missingId;
      }

      id = R.id.tv_card_duration;
      TextView tvCardDuration = rootView.findViewById(id);
      if (tvCardDuration == null) {
        break missingId;
      }

      id = R.id.tv_card_time;
      TextView tvCardTime = rootView.findViewById(id);
      if (tvCardTime == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = rootView.findViewById(id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_do_again;
      TextView tvDoAgain = rootView.findViewById(id);
      if (tvDoAgain == null) {
        break missingId;
      }

      // rootView is cast unchecked; a root of another type throws ClassCastException instead of
      // the missing-view error.
      return new CommonActivityCompleteBinding((ConstraintLayout) rootView, clCard, ivClose, ivIcon,
          tvCardDate, tvCardDesc, tvCardDuration, tvCardTime, tvCardTitle, tvDoAgain);
    }
    // getResourceName gives the full package:type/entry name; it throws
    // Resources.NotFoundException for an id the resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
