/*
 * Wraps the activity_main layout in a typed holder whose root is a RelativeLayout. Both inflate
 * overloads build the view tree from that layout and hand it to bind, which looks up fourteen
 * required descendants by id and passes them, with the root, to the private constructor. Callers
 * then reach the views through the public final fields and the root through getRoot, with no
 * further id lookups. A layout lacking any of the listed ids fails with an exception when the
 * binding is created, not later when a field is used.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrafen.coldchainpad.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it is given,
   * so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is assigned once by the constructor and is non-null for any instance bind
   * returns, because bind throws instead of passing on a missing view.
   */
  @NonNull
  public final Group gpNotaskMain;

  @NonNull
  public final ImageView ivIconMain;

  @NonNull
  public final ImageView ivMoreMain;

  @NonNull
  public final ImageView ivNotaskMain;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final RecyclerView rcvMain;

  @NonNull
  public final RelativeLayout rlTitleMain;

  @NonNull
  public final SmartRefreshLayout srlMain;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNotaskMain;

  @NonNull
  public final TextView tvRefreshhintMain;

  @NonNull
  public final TextView tvTitleMain;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so bind is the only way to get an instance; it stores references without checking
   * them and relies on bind having already rejected nulls.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Group gpNotaskMain,
      @NonNull ImageView ivIconMain, @NonNull ImageView ivMoreMain,
      @NonNull ImageView ivNotaskMain, @NonNull LinearLayout llHead, @NonNull RecyclerView rcvMain,
      @NonNull RelativeLayout rlTitleMain, @NonNull SmartRefreshLayout srlMain,
      @NonNull TextView tvContentTitle, @NonNull TextView tvNameTitle,
      @NonNull TextView tvNotaskMain, @NonNull TextView tvRefreshhintMain,
      @NonNull TextView tvTitleMain, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.gpNotaskMain = gpNotaskMain;
    this.ivIconMain = ivIconMain;
    this.ivMoreMain = ivMoreMain;
    this.ivNotaskMain = ivNotaskMain;
    this.llHead = llHead;
    this.rcvMain = rcvMain;
    this.rlTitleMain = rlTitleMain;
    this.srlMain = srlMain;
    this.tvContentTitle = tvContentTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvNotaskMain = tvNotaskMain;
    this.tvRefreshhintMain = tvRefreshhintMain;
    this.tvTitleMain = tvTitleMain;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout parameters have no container to be built from,
    // and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams for the root.
    // Attaching is left false here and done below, because inflating with attach set to true would
    // return the parent, not the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and a null result breaks out of this block,
    // skipping the return. As a result, id still holds the first missing id in the listed order
    // when the code after the block runs.
    missingId: {
      id = R.id.gp_notask_main;
      Group gpNotaskMain = ViewBindings.findChildViewById(rootView, id);
      if (gpNotaskMain == null) {
        break missingId;
      }

      id = R.id.iv_icon_main;
      ImageView ivIconMain = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMain == null) {
        break missingId;
      }

      id = R.id.iv_more_main;
      ImageView ivMoreMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreMain == null) {
        break missingId;
      }

      id = R.id.iv_notask_main;
      ImageView ivNotaskMain = ViewBindings.findChildViewById(rootView, id);
      if (ivNotaskMain == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.rcv_main;
      RecyclerView rcvMain = ViewBindings.findChildViewById(rootView, id);
      if (rcvMain == null) {
        break missingId;
      }

      id = R.id.rl_title_main;
      RelativeLayout rlTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleMain == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SmartRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_notask_main;
      TextView tvNotaskMain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotaskMain == null) {
        break missingId;
      }

      id = R.id.tv_refreshhint_main;
      TextView tvRefreshhintMain = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshhintMain == null) {
        break missingId;
      }

      id = R.id.tv_title_main;
      TextView tvTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMain == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // fourteen children were found.
      return new ActivityMainBinding((RelativeLayout) rootView, gpNotaskMain, ivIconMain,
          ivMoreMain, ivNotaskMain, llHead, rcvMain, rlTitleMain, srlMain, tvContentTitle,
          tvNameTitle, tvNotaskMain, tvRefreshhintMain, tvTitleMain, tvVersion);
    }
    // getResourceName turns the numeric id back into its qualified resource name. For example, if
    // ll_head was the first view not found, the message ends in id/ll_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
