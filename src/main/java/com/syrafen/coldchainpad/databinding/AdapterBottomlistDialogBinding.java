/*
 * Wraps adapter_bottomlist_dialog, a layout whose root is a single TextView; both getRoot and
 * tvItemBottomlistDialog return that same view.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrafen.coldchainpad.R;

public final class AdapterBottomlistDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemBottomlistDialog;

  private AdapterBottomlistDialogBinding(@NonNull TextView rootView,
      @NonNull TextView tvItemBottomlistDialog) {
    this.rootView = rootView;
    this.tvItemBottomlistDialog = tvItemBottomlistDialog;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBottomlistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBottomlistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_bottomlist_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBottomlistDialogBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the parameter when the view is null; unlike the larger
    // layouts, no child lookup happens here that could report it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item view is the root itself, so a root that is not a TextView fails with
    // ClassCastException here.
    TextView tvItemBottomlistDialog = (TextView) rootView;

    return new AdapterBottomlistDialogBinding((TextView) rootView, tvItemBottomlistDialog);
  }
}
