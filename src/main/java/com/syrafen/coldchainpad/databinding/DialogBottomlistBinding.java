/*
 * Binds dialog_bottomlist: a LinearLayout root holding a RecyclerView and a cancel TextView.
 * inflate builds the tree and passes it to bind. bind looks up the list first and the text second,
 * and throws NullPointerException naming the first ID it cannot find. Callers reach the root
 * through getRoot and the two children through public final fields, which are fixed once the
 * binding is built.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class DialogBottomlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvBottomlistDialog;

  @NonNull
  public final TextView tvCancelDialogBottomlistDialog;

  private DialogBottomlistBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvBottomlistDialog,
      @NonNull TextView tvCancelDialogBottomlistDialog) {
    this.rootView = rootView;
    this.rcvBottomlistDialog = rcvBottomlistDialog;
    this.tvCancelDialogBottomlistDialog = tvCancelDialogBottomlistDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachToParent alone decides whether addView runs, and
    // it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_bottomlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomlistBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.rcv_bottomlist_dialog;
      // findChildViewById is generic, so the RecyclerView type comes from this assignment; a view
      // of another class under this ID fails here with ClassCastException.
      RecyclerView rcvBottomlistDialog = ViewBindings.findChildViewById(rootView, id);
      if (rcvBottomlistDialog == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog_bottomlist_dialog;
      TextView tvCancelDialogBottomlistDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialogBottomlistDialog == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogBottomlistBinding((LinearLayout) rootView, rcvBottomlistDialog,
          tvCancelDialogBottomlistDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the ID the block stopped at, for example the list ID when both
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
