/*
 * Inflates the activity_login layout and binds its two text inputs, icon image, login text view
 * and background view to final fields. Both inflate overloads pass the new tree to bind, which
 * checks each id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first absent id.
 */
package com.syrafen.coldchainpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.coldchainpad.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPwdLogin;

  @NonNull
  public final EditText etUsernameLogin;

  @NonNull
  public final ImageView ivIconLogin;

  @NonNull
  public final TextView tvLoginLogin;

  /**
   * Declared as a plain View, so any widget class under view_bg_login satisfies the lookup without
   * a cast failure.
   */
  @NonNull
  public final View viewBgLogin;

  /**
   * Reached only from bind after all five lookups succeeded, so no field is null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPwdLogin,
      @NonNull EditText etUsernameLogin, @NonNull ImageView ivIconLogin,
      @NonNull TextView tvLoginLogin, @NonNull View viewBgLogin) {
    this.rootView = rootView;
    this.etPwdLogin = etPwdLogin;
    this.etUsernameLogin = etUsernameLogin;
    this.ivIconLogin = ivIconLogin;
    this.tvLoginLogin = tvLoginLogin;
    this.viewBgLogin = viewBgLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the most recent lookup, so breaking out leaves the missing id for
    // the message below.
    missingId: {
      // If both et_pwd_login and view_bg_login were absent, only et_pwd_login would be reported,
      // since it is checked first.
      id = R.id.et_pwd_login;
      EditText etPwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (etPwdLogin == null) {
        break missingId;
      }

      id = R.id.et_username_login;
      EditText etUsernameLogin = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameLogin == null) {
        break missingId;
      }

      id = R.id.iv_icon_login;
      ImageView ivIconLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_login;
      TextView tvLoginLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLogin == null) {
        break missingId;
      }

      id = R.id.view_bg_login;
      View viewBgLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewBgLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, etPwdLogin, etUsernameLogin,
          ivIconLogin, tvLoginLogin, viewBgLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller gets a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
