/*
 * Binds the adapter_listshow layout: a LinearLayout root plus an ImageView and a TextView found by
 * ID. inflate builds the view tree and passes it to bind. bind checks the image first, then the
 * text, and throws naming the first ID it cannot find. The root is exposed twice, through getRoot
 * and as llItemListshowAdapter, and both refer to the same LinearLayout.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class AdapterListshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivListshowAdapter;

  /**
   * Same object as the root returned by getRoot; it is not looked up by ID.
   */
  @NonNull
  public final LinearLayout llItemListshowAdapter;

  @NonNull
  public final TextView tvListshowAdapter;

  private AdapterListshowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivListshowAdapter, @NonNull LinearLayout llItemListshowAdapter,
      @NonNull TextView tvListshowAdapter) {
    this.rootView = rootView;
    this.ivListshowAdapter = ivListshowAdapter;
    this.llItemListshowAdapter = llItemListshowAdapter;
    this.tvListshowAdapter = tvListshowAdapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListshowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens only through addView when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_listshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListshowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.iv_listshow_adapter;
      ImageView ivListshowAdapter = ViewBindings.findChildViewById(rootView, id);
      if (ivListshowAdapter == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only beneath the root and never matches
      // the root itself. The root is cast directly, which throws ClassCastException if it is not a
      // LinearLayout.
      LinearLayout llItemListshowAdapter = (LinearLayout) rootView;

      id = R.id.tv_listshow_adapter;
      TextView tvListshowAdapter = ViewBindings.findChildViewById(rootView, id);
      if (tvListshowAdapter == null) {
        break missingId;
      }

      return new AdapterListshowBinding((LinearLayout) rootView, ivListshowAdapter,
          llItemListshowAdapter, tvListshowAdapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of whichever ID the block stopped at, the image ID if
    // both children are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
