/*
 * Dagger factory for DownloadViewModel: get takes a UserBuz from the provider on each call and
 * hands it to newInstance, which builds a new view model every time.
 */
package com.syrafen.coldchainpad.utils.download;

import com.syrafen.coldchainpad.buzz.UserBuz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<UserBuz> userBuzProvider;

  public DownloadViewModel_Factory(Provider<UserBuz> userBuzProvider) {
    this.userBuzProvider = userBuzProvider;
  }

  @Override
  public DownloadViewModel get() {
    return newInstance(userBuzProvider.get());
  }

  public static DownloadViewModel_Factory create(Provider<UserBuz> userBuzProvider) {
    return new DownloadViewModel_Factory(userBuzProvider);
  }

  /**
   * Static so generated code can build the view model without a factory instance.
   */
  public static DownloadViewModel newInstance(UserBuz userBuz) {
    return new DownloadViewModel(userBuz);
  }
}
