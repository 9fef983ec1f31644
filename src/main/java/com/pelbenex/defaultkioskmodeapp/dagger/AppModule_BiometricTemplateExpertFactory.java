/*
 * Supplies BiometricTemplateExpert from AppModule. get() pulls a SharedPreferenceService from its
 * provider and passes it to the module method through the static proxy, which rejects a null
 * result. Only the module and the provider are stored, so each get() call runs the module method
 * again.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_BiometricTemplateExpertFactory implements Factory<BiometricTemplateExpert> {
  private final AppModule module;

  private final Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  public AppModule_BiometricTemplateExpertFactory(AppModule module,
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    this.module = module;
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
  }

  @Override
  public BiometricTemplateExpert get() {
    // The preference service is resolved first. An exception from its provider stops the call
    // before the module is reached.
    return proxyBiometricTemplateExpert(module, sharedPreferenceServiceProvider.get());
  }

  public static AppModule_BiometricTemplateExpertFactory create(AppModule module,
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    return new AppModule_BiometricTemplateExpertFactory(module, sharedPreferenceServiceProvider);
  }

  public static BiometricTemplateExpert proxyBiometricTemplateExpert(AppModule instance,
      SharedPreferenceService sharedPreferenceService) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.biometricTemplateExpert(sharedPreferenceService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
