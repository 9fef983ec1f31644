/*
 * Builds EnrollmentActivityDelegate for Dagger from a provider of AuthenticationTypeExpert. get()
 * reads the provider on each call and returns a new delegate every time.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentActivityDelegate_Factory implements Factory<EnrollmentActivityDelegate> {
  private final Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider;

  public EnrollmentActivityDelegate_Factory(
      Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider) {
    this.authenticationTypeExpertProvider = authenticationTypeExpertProvider;
  }

  @Override
  public EnrollmentActivityDelegate get() {
    // The expert is shared between delegates only if its provider is scoped.
    return new EnrollmentActivityDelegate(authenticationTypeExpertProvider.get());
  }

  public static EnrollmentActivityDelegate_Factory create(
      Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider) {
    return new EnrollmentActivityDelegate_Factory(authenticationTypeExpertProvider);
  }

  /**
   * Builds a delegate from an expert that is already in hand, bypassing the provider.
   */
  public static EnrollmentActivityDelegate newEnrollmentActivityDelegate(
      AuthenticationTypeExpert authenticationTypeExpert) {
    return new EnrollmentActivityDelegate(authenticationTypeExpert);
  }
}
