/*
 * Dagger factory that builds AuthenticationTypeExpert from two providers. Each get call asks both
 * providers for a value and constructs a new expert, so nothing is cached here. The static create
 * method builds the factory itself, while newAuthenticationTypeExpert builds an expert directly
 * from ready instances.
 */
package com.pelbenex.defaultkioskmodeapp.expert;

import com.pelbenex.defaultkioskmodeapp.factory.AuthenticationTypeTextFactory;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationTypeExpert_Factory implements Factory<AuthenticationTypeExpert> {
  private final Provider<JSONTransformer> transformerProvider;

  private final Provider<AuthenticationTypeTextFactory> authenticationTypeTextFactoryProvider;

  public AuthenticationTypeExpert_Factory(
      Provider<JSONTransformer> transformerProvider,
      Provider<AuthenticationTypeTextFactory> authenticationTypeTextFactoryProvider) {
    this.transformerProvider = transformerProvider;
    this.authenticationTypeTextFactoryProvider = authenticationTypeTextFactoryProvider;
  }

  @Override
  public AuthenticationTypeExpert get() {
    // Values are passed in constructor order: transformer first, then the text factory.
    return new AuthenticationTypeExpert(transformerProvider.get(), authenticationTypeTextFactoryProvider.get());
  }

  public static AuthenticationTypeExpert_Factory create(
      Provider<JSONTransformer> transformerProvider,
      Provider<AuthenticationTypeTextFactory> authenticationTypeTextFactoryProvider) {
    return new AuthenticationTypeExpert_Factory(transformerProvider, authenticationTypeTextFactoryProvider);
  }

  /**
   * Bypasses the providers; the given instances go straight to the constructor.
   */
  public static AuthenticationTypeExpert newAuthenticationTypeExpert(JSONTransformer transformer,
      AuthenticationTypeTextFactory authenticationTypeTextFactory) {
    return new AuthenticationTypeExpert(transformer, authenticationTypeTextFactory);
  }
}
