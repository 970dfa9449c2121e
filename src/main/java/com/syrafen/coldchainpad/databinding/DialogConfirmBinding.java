/*
 * Binds dialog_confirm: a ConstraintLayout root with two plain Views and three TextViews, each
 * found by ID. inflate creates the tree and passes it to bind. bind checks the five IDs in a fixed
 * order: line2_confirmdialog, line_confimdialog, then the left, right and title texts. It throws
 * at the first missing one, giving its resource name. The constructor only stores references, and
 * the fields are final, so a binding keeps pointing at the views it was built with.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the lookup accepts any view class under this ID.
   */
  @NonNull
  public final View line2Confirmdialog;

  @NonNull
  public final View lineConfimdialog;

  @NonNull
  public final TextView tvLeftConfirmdialog;

  @NonNull
  public final TextView tvRightConfirmdialog;

  @NonNull
  public final TextView tvTitleConfirmdialog;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line2Confirmdialog, @NonNull View lineConfimdialog,
      @NonNull TextView tvLeftConfirmdialog, @NonNull TextView tvRightConfirmdialog,
      @NonNull TextView tvTitleConfirmdialog) {
    this.rootView = rootView;
    this.line2Confirmdialog = line2Confirmdialog;
    this.lineConfimdialog = lineConfimdialog;
    this.tvLeftConfirmdialog = tvLeftConfirmdialog;
    this.tvRightConfirmdialog = tvRightConfirmdialog;
    this.tvTitleConfirmdialog = tvTitleConfirmdialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; only the addView below attaches, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.line2_confirmdialog;
      View line2Confirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (line2Confirmdialog == null) {
        break missingId;
      }

      id = R.id.line_confimdialog;
      View lineConfimdialog = ViewBindings.findChildViewById(rootView, id);
      if (lineConfimdialog == null) {
        break missingId;
      }

      // The order of the checks decides the reported ID: if tv_left_confirmdialog and
      // tv_title_confirmdialog were both missing, the message would name tv_left_confirmdialog,
      // which is checked first.
      id = R.id.tv_left_confirmdialog;
      TextView tvLeftConfirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftConfirmdialog == null) {
        break missingId;
      }

      id = R.id.tv_right_confirmdialog;
      TextView tvRightConfirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (tvRightConfirmdialog == null) {
        break missingId;
      }

      id = R.id.tv_title_confirmdialog;
      TextView tvTitleConfirmdialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleConfirmdialog == null) {
        break missingId;
      }

      // Succeeds only if the layout root is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new DialogConfirmBinding((ConstraintLayout) rootView, line2Confirmdialog,
          lineConfimdialog, tvLeftConfirmdialog, tvRightConfirmdialog, tvTitleConfirmdialog);
    }
    // Resolves the ID left in id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
