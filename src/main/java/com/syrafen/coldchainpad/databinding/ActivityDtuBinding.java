/*
 * Inflates the activity_dtu layout and keeps a typed, final reference to each of its views, so
 * callers reach widgets through fields instead of repeated id lookups. Both inflate overloads end
 * in bind, which looks up every required id in a fixed order and builds the instance only when all
 * of them are found; otherwise it throws a NullPointerException naming the first absent id. The
 * views form four parallel slots numbered 0 to 3, each with a confirm button, two image views, a
 * CmdView and a text view, plus a title bar holding a back image and a title text.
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

public final class ActivityDtuBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts the view it is given to
   * ConstraintLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the four confirm buttons; the digit in each slot field's name matches the digit in
   * its layout id, for example btnConfirm2 comes from btn_confirm2.
   */
  @NonNull
  public final Button btnConfirm0;

  @NonNull
  public final Button btnConfirm1;

  @NonNull
  public final Button btnConfirm2;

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

  /**
   * Sits in the title bar next to tvTitleDtu; unlike the slot fields, it has no numbered siblings.
   */
  @NonNull
  public final ImageView ivBackDtu;

  /**
   * Typed as the project widget CmdView, so the view under rcv_dtu_0 must be that class or a
   * subclass, or bind fails on its assignment with a ClassCastException.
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
   * Called only from bind, after every lookup has returned a view, so no field of a constructed
   * binding is ever null.
   */
  private ActivityDtuBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm0,
      @NonNull Button btnConfirm1, @NonNull Button btnConfirm2, @NonNull Button btnConfirm3,
      @NonNull ImageView dtuIcon0, @NonNull ImageView dtuIcon1, @NonNull ImageView dtuIcon2,
      @NonNull ImageView dtuIcon3, @NonNull ImageView iv0Dtu, @NonNull ImageView iv1Dtu,
      @NonNull ImageView iv2Dtu, @NonNull ImageView iv3Dtu, @NonNull ImageView ivBackDtu,
      @NonNull CmdView rcvDtu0, @NonNull CmdView rcvDtu1, @NonNull CmdView rcvDtu2,
      @NonNull CmdView rcvDtu3, @NonNull RelativeLayout rlTitleDtu, @NonNull TextView tv0Dtu,
      @NonNull TextView tv1Dtu, @NonNull TextView tv2Dtu, @NonNull TextView tv3Dtu,
      @NonNull TextView tvTitleDtu) {
    this.rootView = rootView;
    this.btnConfirm0 = btnConfirm0;
    this.btnConfirm1 = btnConfirm1;
    this.btnConfirm2 = btnConfirm2;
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
  public static ActivityDtuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: the parent, if any, only supplies layout params,
    // and the returned view is the layout's own root rather than the parent, which bind needs in
    // order to find the children.
    View root = inflater.inflate(R.layout.activity_dtu, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException here, before
      // any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDtuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a search fails and breaks out of this
    // block, id still holds the id that was missing; the return at the end is reached only when
    // every lookup succeeded.
    missingId: {
      // Order matters for the error: if btn_confirm1 and tv0_dtu were both absent, the loop stops
      // at btn_confirm1 and only that name is reported.
      id = R.id.btn_confirm0;
      Button btnConfirm0 = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm0 == null) {
        break missingId;
      }

      id = R.id.btn_confirm1;
      Button btnConfirm1 = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm1 == null) {
        break missingId;
      }

      id = R.id.btn_confirm2;
      Button btnConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm2 == null) {
        break missingId;
      }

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

      // The constructor takes the root cast to ConstraintLayout; a different root type throws a
      // ClassCastException here even after all children were found.
      return new ActivityDtuBinding((ConstraintLayout) rootView, btnConfirm0, btnConfirm1,
          btnConfirm2, btnConfirm3, dtuIcon0, dtuIcon1, dtuIcon2, dtuIcon3, iv0Dtu, iv1Dtu, iv2Dtu,
          iv3Dtu, ivBackDtu, rcvDtu0, rcvDtu1, rcvDtu2, rcvDtu3, rlTitleDtu, tv0Dtu, tv1Dtu, tv2Dtu,
          tv3Dtu, tvTitleDtu);
    }
    // Turns the numeric id kept from the failed lookup into its "package:type/entry" resource name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
