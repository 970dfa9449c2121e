/*
 * Binds spinner_selected: a RelativeLayout root holding an ImageView and a TextView found by ID.
 * Either inflate overload creates the tree and hands it to bind. bind checks the image before the
 * text and throws NullPointerException naming the first missing ID; only when both exist does it
 * build the binding. getRoot returns the RelativeLayout so callers can return it or attach it.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class SpinnerSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSpinnerselected;

  @NonNull
  public final TextView tvContentSpinnerselected;

  private SpinnerSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSpinnerselected, @NonNull TextView tvContentSpinnerselected) {
    this.rootView = rootView;
    this.ivSpinnerselected = ivSpinnerselected;
    this.tvContentSpinnerselected = tvContentSpinnerselected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.spinner_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSelectedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.iv_spinnerselected;
      ImageView ivSpinnerselected = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerselected == null) {
        break missingId;
      }

      id = R.id.tv_content_spinnerselected;
      TextView tvContentSpinnerselected = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSpinnerselected == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other type throws ClassCastException here.
      return new SpinnerSelectedBinding((RelativeLayout) rootView, ivSpinnerselected,
          tvContentSpinnerselected);
    }
    // Converts the ID the block stopped at, the image ID if both are missing, into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
