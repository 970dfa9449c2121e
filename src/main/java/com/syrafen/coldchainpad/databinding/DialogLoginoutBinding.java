/*
 * Binds dialog_loginout: a LinearLayout root with a RecyclerView and a TextView, looked up by the
 * same two IDs and in the same order as DialogBottomlistBinding. inflate builds the tree and
 * passes it to bind. bind checks the list first, then the text, and throws NullPointerException
 * naming the first ID that is absent. Binding only stores references; everything else about these
 * views is set by the caller.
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

public final class DialogLoginoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvBottomlistDialog;

  @NonNull
  public final TextView tvCancelDialogBottomlistDialog;

  private DialogLoginoutBinding(@NonNull LinearLayout rootView,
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
  public static DialogLoginoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; addView runs only if attachToParent is true and
    // parent is non-null.
    View root = inflater.inflate(R.layout.dialog_loginout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.rcv_bottomlist_dialog;
      // The RecyclerView type is checked on assignment; a view of another class under this ID
      // throws ClassCastException.
      RecyclerView rcvBottomlistDialog = ViewBindings.findChildViewById(rootView, id);
      if (rcvBottomlistDialog == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog_bottomlist_dialog;
      TextView tvCancelDialogBottomlistDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialogBottomlistDialog == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws.
      return new DialogLoginoutBinding((LinearLayout) rootView, rcvBottomlistDialog,
          tvCancelDialogBottomlistDialog);
    }
    // Builds the message from the resource name of the ID the block stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
