/*
 * Dagger factory for DeviceBuz: it keeps an ApiService provider and, on each get, builds a fresh
 * DeviceBuz from the service that provider returns.
 */
package com.syrafen.coldchainpad.buzz;

import com.syrafen.coldchainpad.http.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceBuz_Factory implements Factory<DeviceBuz> {
  private final Provider<ApiService> apiServiceProvider;

  public DeviceBuz_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DeviceBuz get() {
    // The provider is asked on every call, so whether the ApiService is shared depends on that
    // provider's scope.
    return newInstance(apiServiceProvider.get());
  }

  public static DeviceBuz_Factory create(Provider<ApiService> apiServiceProvider) {
    return new DeviceBuz_Factory(apiServiceProvider);
  }

  public static DeviceBuz newInstance(ApiService apiService) {
    return new DeviceBuz(apiService);
  }
}
