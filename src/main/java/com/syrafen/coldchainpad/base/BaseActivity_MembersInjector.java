/*
 * Dagger members injector that sets BaseActivity's toastUtils field, taking a fresh value from the
 * ToastUtils provider on each injectMembers call.
 */
package com.syrafen.coldchainpad.base;

import com.syrafen.coldchainpad.utils.ToastUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ToastUtils> toastUtilsProvider;

  public BaseActivity_MembersInjector(Provider<ToastUtils> toastUtilsProvider) {
    this.toastUtilsProvider = toastUtilsProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<ToastUtils> toastUtilsProvider) {
    return new BaseActivity_MembersInjector(toastUtilsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectToastUtils(instance, toastUtilsProvider.get());
  }

  public static void injectToastUtils(BaseActivity instance, ToastUtils toastUtils) {
    // Assigns the field directly, so toastUtils must stay visible within this package.
    instance.toastUtils = toastUtils;
  }
}
