/*
 * Supplies BiometricAuthenticationDelegate from AppModule. get() resolves a
 * BiometricTemplateExpert and a ClockService from their providers, then hands both to the module
 * method through the static proxy. The proxy also serves callers that already hold both
 * dependencies. This class stores only the module and the two providers, so every get() call
 * builds through the module again.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.delegate.BiometricAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_BiometricAuthenticationDelegateFactory implements Factory<BiometricAuthenticationDelegate> {
  private final AppModule module;

  private final Provider<BiometricTemplateExpert> biometricTemplateExpertProvider;

  private final Provider<ClockService> clockServiceProvider;

  public AppModule_BiometricAuthenticationDelegateFactory(AppModule module,
      Provider<BiometricTemplateExpert> biometricTemplateExpertProvider,
      Provider<ClockService> clockServiceProvider) {
    this.module = module;
    this.biometricTemplateExpertProvider = biometricTemplateExpertProvider;
    this.clockServiceProvider = clockServiceProvider;
  }

  @Override
  public BiometricAuthenticationDelegate get() {
    // Java evaluates arguments left to right, so the template expert provider is called before the
    // clock service provider. Both finish before the module method runs.
    return proxyBiometricAuthenticationDelegate(module, biometricTemplateExpertProvider.get(), clockServiceProvider.get());
  }

  public static AppModule_BiometricAuthenticationDelegateFactory create(AppModule module,
      Provider<BiometricTemplateExpert> biometricTemplateExpertProvider,
      Provider<ClockService> clockServiceProvider) {
    return new AppModule_BiometricAuthenticationDelegateFactory(module, biometricTemplateExpertProvider, clockServiceProvider);
  }

  public static BiometricAuthenticationDelegate proxyBiometricAuthenticationDelegate(AppModule instance,
      BiometricTemplateExpert biometricTemplateExpert, ClockService clockService) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.biometricAuthenticationDelegate(biometricTemplateExpert, clockService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
