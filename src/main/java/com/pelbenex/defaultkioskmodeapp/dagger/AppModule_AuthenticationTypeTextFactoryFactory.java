/*
 * Adapts AppModule.authenticationTypeTextFactory() to Dagger's Factory interface. get() and the
 * static proxy both call the module method on every invocation and reject a null result. This
 * class keeps no instance of its own.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.factory.AuthenticationTypeTextFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AuthenticationTypeTextFactoryFactory implements Factory<AuthenticationTypeTextFactory> {
  private final AppModule module;

  public AppModule_AuthenticationTypeTextFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationTypeTextFactory get() {
    return proxyAuthenticationTypeTextFactory(module);
  }

  public static AppModule_AuthenticationTypeTextFactoryFactory create(AppModule module) {
    return new AppModule_AuthenticationTypeTextFactoryFactory(module);
  }

  public static AuthenticationTypeTextFactory proxyAuthenticationTypeTextFactory(AppModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.authenticationTypeTextFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
