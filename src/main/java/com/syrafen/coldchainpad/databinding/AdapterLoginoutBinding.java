/*
 * Binds the adapter_loginout layout, whose root is itself the only view, a TextView. bind makes no
 * child lookups; it checks for null and casts, so getRoot and tvItemBottomlistDialog return the
 * same object.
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

public final class AdapterLoginoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemBottomlistDialog;

  private AdapterLoginoutBinding(@NonNull TextView rootView,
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
  public static AdapterLoginoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; any attaching is done only by addView below.
    View root = inflater.inflate(R.layout.adapter_loginout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLoginoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with
    // the message rootView rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView tvItemBottomlistDialog = (TextView) rootView;

    return new AdapterLoginoutBinding((TextView) rootView, tvItemBottomlistDialog);
  }
}
