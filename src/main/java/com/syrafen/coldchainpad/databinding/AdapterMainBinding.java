/*
 * Binds adapter_main, a RelativeLayout root with a ProgressBar and two TextViews found by ID.
 * inflate builds the tree and calls bind, which resolves the progress bar, then the name text,
 * then the progress text. It stops at the first one missing and throws an exception naming its ID.
 * rlAdapterMain is not looked up: it is the root itself, the same object getRoot returns.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class AdapterMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbAdapterMain;

  @NonNull
  public final RelativeLayout rlAdapterMain;

  @NonNull
  public final TextView tvNameAdapterMain;

  @NonNull
  public final TextView tvProgressAdapterMain;

  private AdapterMainBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbAdapterMain,
      @NonNull RelativeLayout rlAdapterMain, @NonNull TextView tvNameAdapterMain,
      @NonNull TextView tvProgressAdapterMain) {
    this.rootView = rootView;
    this.pbAdapterMain = pbAdapterMain;
    this.rlAdapterMain = rlAdapterMain;
    this.tvNameAdapterMain = tvNameAdapterMain;
    this.tvProgressAdapterMain = tvProgressAdapterMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it only when asked, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.pb_adapter_main;
      ProgressBar pbAdapterMain = ViewBindings.findChildViewById(rootView, id);
      if (pbAdapterMain == null) {
        break missingId;
      }

      // Taken from rootView, since findChildViewById never matches the root itself; the cast fails
      // with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlAdapterMain = (RelativeLayout) rootView;

      id = R.id.tv_name_adapter_main;
      TextView tvNameAdapterMain = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAdapterMain == null) {
        break missingId;
      }

      // Checked last, so if both text views are missing, the error names tv_name_adapter_main
      // rather than this ID.
      id = R.id.tv_progress_adapter_main;
      TextView tvProgressAdapterMain = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressAdapterMain == null) {
        break missingId;
      }

      return new AdapterMainBinding((RelativeLayout) rootView, pbAdapterMain, rlAdapterMain,
          tvNameAdapterMain, tvProgressAdapterMain);
    }
    // Turns the numeric ID held in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
