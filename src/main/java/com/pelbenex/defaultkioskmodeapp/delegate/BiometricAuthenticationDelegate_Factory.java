/*
 * Builds BiometricAuthenticationDelegate for Dagger from one Provider per constructor argument.
 * get() asks both providers for fresh values on every call, so each call returns a new delegate;
 * whether the expert and clock service are shared depends on how those providers are scoped.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiometricAuthenticationDelegate_Factory implements Factory<BiometricAuthenticationDelegate> {
  private final Provider<BiometricTemplateExpert> biometricTemplateExpertProvider;

  private final Provider<ClockService> clockServiceProvider;

  public BiometricAuthenticationDelegate_Factory(
      Provider<BiometricTemplateExpert> biometricTemplateExpertProvider,
      Provider<ClockService> clockServiceProvider) {
    this.biometricTemplateExpertProvider = biometricTemplateExpertProvider;
    this.clockServiceProvider = clockServiceProvider;
  }

  @Override
  public BiometricAuthenticationDelegate get() {
    // Providers are read in constructor-argument order, expert first, then clock service.
    return new BiometricAuthenticationDelegate(biometricTemplateExpertProvider.get(), clockServiceProvider.get());
  }

  /**
   * Wraps the providers without reading them; nothing is built until get().
   */
  public static BiometricAuthenticationDelegate_Factory create(
      Provider<BiometricTemplateExpert> biometricTemplateExpertProvider,
      Provider<ClockService> clockServiceProvider) {
    return new BiometricAuthenticationDelegate_Factory(biometricTemplateExpertProvider, clockServiceProvider);
  }

  /**
   * Builds a delegate from ready-made instances, bypassing the providers.
   */
  public static BiometricAuthenticationDelegate newBiometricAuthenticationDelegate(
      BiometricTemplateExpert biometricTemplateExpert, ClockService clockService) {
    return new BiometricAuthenticationDelegate(biometricTemplateExpert, clockService);
  }
}
