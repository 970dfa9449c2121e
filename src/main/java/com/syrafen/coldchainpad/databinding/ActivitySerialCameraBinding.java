/*
 * Wraps the activity_serial_camera layout in a typed holder whose root is a ConstraintLayout.
 * inflate builds the tree and calls bind. bind finds twelve required descendants by id, takes the
 * root as main, and passes all of them to the private constructor, so later code reads fields
 * instead of searching. A missing view or a root of another type makes creation fail immediately.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;
import com.syrafen.coldchainpad.widget.CmdView;

public final class ActivitySerialCameraBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as the main field, since both come from casting the view
   * given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm0;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView isConnect;

  @NonNull
  public final ImageView iv0Dtu;

  @NonNull
  public final ImageView ivBackDtu;

  @NonNull
  public final ImageView ivIspass;

  @NonNull
  public final LinearLayout linkState;

  /**
   * Set from the root itself, because the id lookup only searches the root's descendants and would
   * never return the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CmdView rcvDtu0;

  @NonNull
  public final RelativeLayout rlTitleDtu;

  @NonNull
  public final TextView tv0Dtu;

  @NonNull
  public final TextView tvIspass;

  @NonNull
  public final TextView tvTitleDtu;

  private ActivitySerialCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm0, @NonNull ImageView img, @NonNull TextView isConnect,
      @NonNull ImageView iv0Dtu, @NonNull ImageView ivBackDtu, @NonNull ImageView ivIspass,
      @NonNull LinearLayout linkState, @NonNull ConstraintLayout main, @NonNull CmdView rcvDtu0,
      @NonNull RelativeLayout rlTitleDtu, @NonNull TextView tv0Dtu, @NonNull TextView tvIspass,
      @NonNull TextView tvTitleDtu) {
    this.rootView = rootView;
    this.btnConfirm0 = btnConfirm0;
    this.img = img;
    this.isConnect = isConnect;
    this.iv0Dtu = iv0Dtu;
    this.ivBackDtu = ivBackDtu;
    this.ivIspass = ivIspass;
    this.linkState = linkState;
    this.main = main;
    this.rcvDtu0 = rcvDtu0;
    this.rlTitleDtu = rlTitleDtu;
    this.tv0Dtu = tv0Dtu;
    this.tvIspass = tvIspass;
    this.tvTitleDtu = tvTitleDtu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerialCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerialCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the returned view is always the layout root that bind
    // expects. parent, when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_serial_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySerialCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, and a null result jumps past the return to the throw
    // below. The reported id is therefore the first absent one in this order; for example, if both
    // img and tv_ispass are missing, only img is reported.
    missingId: {
      id = R.id.btn_confirm0;
      Button btnConfirm0 = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm0 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.isConnect;
      TextView isConnect = ViewBindings.findChildViewById(rootView, id);
      if (isConnect == null) {
        break missingId;
      }

      id = R.id.iv0_dtu;
      ImageView iv0Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv0Dtu == null) {
        break missingId;
      }

      id = R.id.iv_back_dtu;
      ImageView ivBackDtu = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDtu == null) {
        break missingId;
      }

      id = R.id.iv_ispass;
      ImageView ivIspass = ViewBindings.findChildViewById(rootView, id);
      if (ivIspass == null) {
        break missingId;
      }

      id = R.id.link_state;
      LinearLayout linkState = ViewBindings.findChildViewById(rootView, id);
      if (linkState == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a non-ConstraintLayout root, but only after the
      // seven lookups above have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rcv_dtu_0;
      CmdView rcvDtu0 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu0 == null) {
        break missingId;
      }

      id = R.id.rl_title_dtu;
      RelativeLayout rlTitleDtu = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleDtu == null) {
        break missingId;
      }

      id = R.id.tv0_dtu;
      TextView tv0Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv0Dtu == null) {
        break missingId;
      }

      id = R.id.tv_ispass;
      TextView tvIspass = ViewBindings.findChildViewById(rootView, id);
      if (tvIspass == null) {
        break missingId;
      }

      id = R.id.tv_title_dtu;
      TextView tvTitleDtu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDtu == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ActivitySerialCameraBinding((ConstraintLayout) rootView, btnConfirm0, img,
          isConnect, iv0Dtu, ivBackDtu, ivIspass, linkState, main, rcvDtu0, rlTitleDtu, tv0Dtu,
          tvIspass, tvTitleDtu);
    }
    // getResourceName maps the numeric id back to its qualified name, so the exception message can
    // name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
