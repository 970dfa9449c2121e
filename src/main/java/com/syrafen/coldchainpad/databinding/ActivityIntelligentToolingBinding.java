/*
 * Inflates the activity_intelligent_tooling layout and binds its views to final fields, reached
 * through getRoot and the public fields. The inflate overloads hand the new tree to bind, which
 * checks each required id in turn and either returns a complete binding or throws a
 * NullPointerException naming the first missing id. The layout repeats the four numbered slots 0
 * to 3 of image views, CmdViews and text views, but carries only one confirm button, btnConfirm3,
 * and it also exposes its root view a second time as the field main.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;
import com.syrafen.coldchainpad.widget.CmdView;

public final class ActivityIntelligentToolingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only confirm button in this layout; there are no slot 0 to 2 buttons, so code written
   * against ActivityDtuBinding that touches btnConfirm0 to btnConfirm2 will not compile against
   * this class.
   */
  @NonNull
  public final Button btnConfirm3;

  @NonNull
  public final ImageView dtuIcon0;

  @NonNull
  public final ImageView dtuIcon1;

  @NonNull
  public final ImageView dtuIcon2;

  @NonNull
  public final ImageView dtuIcon3;

  @NonNull
  public final ImageView iv0Dtu;

  @NonNull
  public final ImageView iv1Dtu;

  @NonNull
  public final ImageView iv2Dtu;

  @NonNull
  public final ImageView iv3Dtu;

  @NonNull
  public final ImageView ivBackDtu;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The CmdView type is enforced on assignment in bind, so a different widget class under
   * rcv_dtu_0 causes a ClassCastException.
   */
  @NonNull
  public final CmdView rcvDtu0;

  @NonNull
  public final CmdView rcvDtu1;

  @NonNull
  public final CmdView rcvDtu2;

  @NonNull
  public final CmdView rcvDtu3;

  @NonNull
  public final RelativeLayout rlTitleDtu;

  @NonNull
  public final TextView tv0Dtu;

  @NonNull
  public final TextView tv1Dtu;

  @NonNull
  public final TextView tv2Dtu;

  @NonNull
  public final TextView tv3Dtu;

  @NonNull
  public final TextView tvTitleDtu;

  /**
   * Private, and reached only from bind once all lookups have succeeded, so every field is
   * non-null.
   */
  private ActivityIntelligentToolingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm3, @NonNull ImageView dtuIcon0, @NonNull ImageView dtuIcon1,
      @NonNull ImageView dtuIcon2, @NonNull ImageView dtuIcon3, @NonNull ImageView iv0Dtu,
      @NonNull ImageView iv1Dtu, @NonNull ImageView iv2Dtu, @NonNull ImageView iv3Dtu,
      @NonNull ImageView ivBackDtu, @NonNull ConstraintLayout main, @NonNull CmdView rcvDtu0,
      @NonNull CmdView rcvDtu1, @NonNull CmdView rcvDtu2, @NonNull CmdView rcvDtu3,
      @NonNull RelativeLayout rlTitleDtu, @NonNull TextView tv0Dtu, @NonNull TextView tv1Dtu,
      @NonNull TextView tv2Dtu, @NonNull TextView tv3Dtu, @NonNull TextView tvTitleDtu) {
    this.rootView = rootView;
    this.btnConfirm3 = btnConfirm3;
    this.dtuIcon0 = dtuIcon0;
    this.dtuIcon1 = dtuIcon1;
    this.dtuIcon2 = dtuIcon2;
    this.dtuIcon3 = dtuIcon3;
    this.iv0Dtu = iv0Dtu;
    this.iv1Dtu = iv1Dtu;
    this.iv2Dtu = iv2Dtu;
    this.iv3Dtu = iv3Dtu;
    this.ivBackDtu = ivBackDtu;
    this.main = main;
    this.rcvDtu0 = rcvDtu0;
    this.rcvDtu1 = rcvDtu1;
    this.rcvDtu2 = rcvDtu2;
    this.rcvDtu3 = rcvDtu3;
    this.rlTitleDtu = rlTitleDtu;
    this.tv0Dtu = tv0Dtu;
    this.tv1Dtu = tv1Dtu;
    this.tv2Dtu = tv2Dtu;
    this.tv3Dtu = tv3Dtu;
    this.tvTitleDtu = tvTitleDtu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntelligentToolingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntelligentToolingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not the parent, is returned and passed to bind; the
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_intelligent_tooling, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws a NullPointerException on
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntelligentToolingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves its id in id and breaks to the throw below the block; falling through
    // to the return means every view was found.
    missingId: {
      // Lookups run in this order, so the first absent id in the sequence is the one named in the
      // exception.
      id = R.id.btn_confirm3;
      Button btnConfirm3 = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm3 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_0;
      ImageView dtuIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon0 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_1;
      ImageView dtuIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon1 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_2;
      ImageView dtuIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon2 == null) {
        break missingId;
      }

      id = R.id.dtu_icon_3;
      ImageView dtuIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (dtuIcon3 == null) {
        break missingId;
      }

      id = R.id.iv0_dtu;
      ImageView iv0Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv0Dtu == null) {
        break missingId;
      }

      id = R.id.iv1_dtu;
      ImageView iv1Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv1Dtu == null) {
        break missingId;
      }

      id = R.id.iv2_dtu;
      ImageView iv2Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv2Dtu == null) {
        break missingId;
      }

      id = R.id.iv3_dtu;
      ImageView iv3Dtu = ViewBindings.findChildViewById(rootView, id);
      if (iv3Dtu == null) {
        break missingId;
      }

      id = R.id.iv_back_dtu;
      ImageView ivBackDtu = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDtu == null) {
        break missingId;
      }

      // The root is itself the view with the main id, so it is taken by a cast here rather than by
      // a child lookup; a non-ConstraintLayout root fails here with a ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rcv_dtu_0;
      CmdView rcvDtu0 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu0 == null) {
        break missingId;
      }

      id = R.id.rcv_dtu_1;
      CmdView rcvDtu1 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu1 == null) {
        break missingId;
      }

      id = R.id.rcv_dtu_2;
      CmdView rcvDtu2 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu2 == null) {
        break missingId;
      }

      id = R.id.rcv_dtu_3;
      CmdView rcvDtu3 = ViewBindings.findChildViewById(rootView, id);
      if (rcvDtu3 == null) {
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

      id = R.id.tv1_dtu;
      TextView tv1Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv1Dtu == null) {
        break missingId;
      }

      id = R.id.tv2_dtu;
      TextView tv2Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv2Dtu == null) {
        break missingId;
      }

      id = R.id.tv3_dtu;
      TextView tv3Dtu = ViewBindings.findChildViewById(rootView, id);
      if (tv3Dtu == null) {
        break missingId;
      }

      id = R.id.tv_title_dtu;
      TextView tvTitleDtu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDtu == null) {
        break missingId;
      }

      // Passes the root cast twice in effect, once as rootView and once as main, so both fields
      // hold the same view.
      return new ActivityIntelligentToolingBinding((ConstraintLayout) rootView, btnConfirm3,
          dtuIcon0, dtuIcon1, dtuIcon2, dtuIcon3, iv0Dtu, iv1Dtu, iv2Dtu, iv3Dtu, ivBackDtu, main,
          rcvDtu0, rcvDtu1, rcvDtu2, rcvDtu3, rlTitleDtu, tv0Dtu, tv1Dtu, tv2Dtu, tv3Dtu,
          tvTitleDtu);
    }
    // Converts the remembered numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
