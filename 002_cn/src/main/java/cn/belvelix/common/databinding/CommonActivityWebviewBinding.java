/*
 * Holds typed references to the three views of the web page layout, so callers skip repeated
 * lookups. Either inflate method builds the layout and passes its root to bind. bind looks up each
 * required ID in a fixed order and throws on the first one that is absent. Calling bind directly
 * wraps a root that is already inflated. The fields are final and set once by the private
 * constructor.
 */
package cn.belvelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.R;
import cn.belvelix.common.widget.CommonTitleBar;

import wendu.dsbridge.DWebView;

/**
 * Binding for common_activity_webview. The web view keeps the id dWebView, which the activity also
 * looks up by findViewById.
 */
public final class CommonActivityWebviewBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it typed as the layout's
   * ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContactCustomerService;

  @NonNull
  public final DWebView dWebView;

  @NonNull
  public final CommonTitleBar titleBar;

  private CommonActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContactCustomerService, @NonNull DWebView dWebView,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.clContactCustomerService = clContactCustomerService;
    this.dWebView = dWebView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params from it,
    // while the returned view stays the layout root and not the parent; attaching is done by hand
    // below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.common_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityWebviewBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.cl_contact_customer_service;
      ConstraintLayout clContactCustomerService = rootView.findViewById(id);
      if (clContactCustomerService == null) {
        break missingId;
      }

      id = R.id.dWebView;
      DWebView dWebView = rootView.findViewById(id);
      if (dWebView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; another root type
      // throws ClassCastException here.
      return new CommonActivityWebviewBinding((ConstraintLayout) rootView, clContactCustomerService,
          dWebView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
