/*
 * Binds dialog_listshow, whose root is itself a RecyclerView. bind makes no ID lookups, only a
 * null check and a cast, so getRoot and rcvListshow return the same object.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrafen.coldchainpad.R;

public final class DialogListshowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rcvListshow;

  private DialogListshowBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rcvListshow) {
    this.rootView = rootView;
    this.rcvListshow = rcvListshow;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_listshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListshowBinding bind(@NonNull View rootView) {
    // Run-time guard, since @NonNull is not enforced; a null root throws with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView rcvListshow = (RecyclerView) rootView;

    return new DialogListshowBinding((RecyclerView) rootView, rcvListshow);
  }
}
