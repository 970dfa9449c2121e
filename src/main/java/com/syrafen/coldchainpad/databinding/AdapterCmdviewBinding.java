/*
 * Wraps the adapter_cmdview layout, a LinearLayout root holding an ImageView and a TextView, and
 * gives callers typed references to them. Both inflate overloads end in bind, which looks up each
 * child by ID and then builds the instance. If the layout lacks either ID, bind throws and names
 * the first ID it could not find. getRoot returns the root so the caller can attach it or use it
 * as an item view.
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

public final class AdapterCmdviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdapterCmdview;

  @NonNull
  public final TextView tvAdapterCmdview;

  private AdapterCmdviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdapterCmdview, @NonNull TextView tvAdapterCmdview) {
    this.rootView = rootView;
    this.ivAdapterCmdview = ivAdapterCmdview;
    this.tvAdapterCmdview = tvAdapterCmdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCmdviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCmdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the only attaching is the explicit addView below; the parent, when given,
    // still supplies the root's layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_cmdview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCmdviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.iv_adapter_cmdview;
      ImageView ivAdapterCmdview = ViewBindings.findChildViewById(rootView, id);
      if (ivAdapterCmdview == null) {
        break missingId;
      }

      id = R.id.tv_adapter_cmdview;
      TextView tvAdapterCmdview = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapterCmdview == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new AdapterCmdviewBinding((LinearLayout) rootView, ivAdapterCmdview,
          tvAdapterCmdview);
    }
    // getResourceName gives the full name of the ID, such as
    // com.syrafen.coldchainpad:id/tv_adapter_cmdview, so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
