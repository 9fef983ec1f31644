/*
 * Fills the three injectable fields of BiometricAuthenticationActivity from Dagger providers. The
 * constructor, or create, stores one Provider per field. injectMembers then calls get on each
 * provider once and passes the value to the matching static setter. Because those setters assign
 * the activity's fields directly, the fields must stay visible to this class in the same package.
 */
package com.pelbenex.defaultkioskmodeapp.activity.biometric;

import com.pelbenex.defaultkioskmodeapp.delegate.BiometricAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BiometricAuthenticationActivity_MembersInjector implements MembersInjector<BiometricAuthenticationActivity> {
  private final Provider<BiometricAuthenticationDelegate> authenticationDelegateProvider;

  private final Provider<ClockService> clockServiceProvider;

  private final Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceProvider;

  public BiometricAuthenticationActivity_MembersInjector(
      Provider<BiometricAuthenticationDelegate> authenticationDelegateProvider,
      Provider<ClockService> clockServiceProvider,
      Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceProvider) {
    this.authenticationDelegateProvider = authenticationDelegateProvider;
    this.clockServiceProvider = clockServiceProvider;
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
  }

  public static MembersInjector<BiometricAuthenticationActivity> create(
      Provider<BiometricAuthenticationDelegate> authenticationDelegateProvider,
      Provider<ClockService> clockServiceProvider,
      Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceProvider) {
    return new BiometricAuthenticationActivity_MembersInjector(
        authenticationDelegateProvider, clockServiceProvider, sharedPreferenceServiceProvider);
  }

  /**
   * Each injection asks every provider again, so the activity receives whatever each provider
   * hands out at that moment, whether shared or new.
   */
  @Override
  public void injectMembers(BiometricAuthenticationActivity instance) {
    injectAuthenticationDelegate(instance, authenticationDelegateProvider.get());
    injectClockService(instance, clockServiceProvider.get());
    injectSharedPreferenceService(instance, sharedPreferenceServiceProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector instance.
   */
  public static void injectAuthenticationDelegate(
      BiometricAuthenticationActivity instance, BiometricAuthenticationDelegate authenticationDelegate) {
    instance.authenticationDelegate = authenticationDelegate;
  }

  public static void injectClockService(
      BiometricAuthenticationActivity instance, ClockService clockService) {
    instance.clockService = clockService;
  }

  public static void injectSharedPreferenceService(
      BiometricAuthenticationActivity instance, SharedPreferenceServiceImpl sharedPreferenceService) {
    instance.sharedPreferenceService = sharedPreferenceService;
  }
}
