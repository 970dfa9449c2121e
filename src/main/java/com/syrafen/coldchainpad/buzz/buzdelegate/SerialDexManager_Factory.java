/*
 * Dagger factory for SerialDexManager that keeps a Context provider and builds a new manager from
 * the provided Context on each get.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerialDexManager_Factory implements Factory<SerialDexManager> {
  private final Provider<Context> contextProvider;

  public SerialDexManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SerialDexManager get() {
    // A new SerialDexManager is made per call; only the Context may be shared, depending on its
    // provider.
    return newInstance(contextProvider.get());
  }

  public static SerialDexManager_Factory create(Provider<Context> contextProvider) {
    return new SerialDexManager_Factory(contextProvider);
  }

  public static SerialDexManager newInstance(Context context) {
    return new SerialDexManager(context);
  }
}
