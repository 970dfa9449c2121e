/*
 * Dagger factory for ToastUtils: each get asks the provider for a Context and passes it to
 * newInstance, so every call builds a new ToastUtils.
 */
package com.syrafen.coldchainpad.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToastUtils_Factory implements Factory<ToastUtils> {
  private final Provider<Context> contextProvider;

  public ToastUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastUtils get() {
    // The Context is fetched at call time, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static ToastUtils_Factory create(Provider<Context> contextProvider) {
    return new ToastUtils_Factory(contextProvider);
  }

  public static ToastUtils newInstance(Context context) {
    return new ToastUtils(context);
  }
}
