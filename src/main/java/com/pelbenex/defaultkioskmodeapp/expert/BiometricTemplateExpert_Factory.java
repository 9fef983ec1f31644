/*
 * Dagger factory for BiometricTemplateExpert: get pulls the shared-preference service from its
 * provider and constructs a new expert on each call. The static create and
 * newBiometricTemplateExpert methods give the factory or a directly built expert.
 */
package com.pelbenex.defaultkioskmodeapp.expert;

import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiometricTemplateExpert_Factory implements Factory<BiometricTemplateExpert> {
  private final Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  public BiometricTemplateExpert_Factory(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
  }

  @Override
  public BiometricTemplateExpert get() {
    // The expert's constructor may also run member injection through MainActivity.appComponent
    // when that component is set.
    return new BiometricTemplateExpert(sharedPreferenceServiceProvider.get());
  }

  public static BiometricTemplateExpert_Factory create(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    return new BiometricTemplateExpert_Factory(sharedPreferenceServiceProvider);
  }

  public static BiometricTemplateExpert newBiometricTemplateExpert(
      SharedPreferenceService sharedPreferenceService) {
    return new BiometricTemplateExpert(sharedPreferenceService);
  }
}
