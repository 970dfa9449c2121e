/*
 * Dagger factory for UserBuz that holds providers for the Application and the ApiService and
 * builds a new UserBuz from both on each get; newInstance lets callers construct one directly from
 * values they already have.
 */
package com.syrafen.coldchainpad.buzz;

import android.app.Application;

import com.syrafen.coldchainpad.http.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserBuz_Factory implements Factory<UserBuz> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApiService> apiServiceProvider;

  public UserBuz_Factory(Provider<Application> applicationProvider,
      Provider<ApiService> apiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserBuz get() {
    // Arguments are fetched in constructor order, application first, then the API service.
    return newInstance(applicationProvider.get(), apiServiceProvider.get());
  }

  public static UserBuz_Factory create(Provider<Application> applicationProvider,
      Provider<ApiService> apiServiceProvider) {
    return new UserBuz_Factory(applicationProvider, apiServiceProvider);
  }

  public static UserBuz newInstance(Application application, ApiService apiService) {
    return new UserBuz(application, apiService);
  }
}
