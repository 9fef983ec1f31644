/*
 * Fills the four @Inject fields of EnrollmentActivity from javax.inject providers. create or the
 * constructor stores one provider per field. injectMembers then calls get on each provider and
 * hands the value to the matching static inject method, which assigns the public field directly.
 * The static methods can also be called one by one with ready-made values.
 */
package com.pelbenex.defaultkioskmodeapp.activity.enrollment;

import com.pelbenex.defaultkioskmodeapp.delegate.EnrollmentActivityDelegate;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollmentActivity_MembersInjector implements MembersInjector<EnrollmentActivity> {
  private final Provider<EnrollmentActivityDelegate> enrollmentActivityDelegateProvider;

  private final Provider<JSONTransformer> transformerProvider;

  private final Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceImplProvider;

  private final Provider<ClockService> clockServiceProvider;

  /**
   * Providers are kept rather than values, so each injectMembers call asks them again; whether
   * that yields a fresh or shared object depends on each provider.
   */
  public EnrollmentActivity_MembersInjector(Provider<EnrollmentActivityDelegate> enrollmentActivityDelegateProvider, Provider<JSONTransformer> transformerProvider, Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceImplProvider, Provider<ClockService> clockServiceProvider) {
    this.enrollmentActivityDelegateProvider = enrollmentActivityDelegateProvider;
    this.transformerProvider = transformerProvider;
    this.sharedPreferenceServiceImplProvider = sharedPreferenceServiceImplProvider;
    this.clockServiceProvider = clockServiceProvider;
  }

  /**
   * Does the same as the constructor, offered as a static factory that returns the MembersInjector
   * interface.
   */
  public static MembersInjector<EnrollmentActivity> create(
      Provider<EnrollmentActivityDelegate> enrollmentActivityDelegateProvider,
      Provider<JSONTransformer> transformerProvider,
      Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceImplProvider,
      Provider<ClockService> clockServiceProvider) {
    return new EnrollmentActivity_MembersInjector(
        enrollmentActivityDelegateProvider, transformerProvider, sharedPreferenceServiceImplProvider,
        clockServiceProvider);
  }

  /**
   * The four setters only assign and none reads another field, so their order here carries no
   * meaning.
   */
  @Override
  public void injectMembers(EnrollmentActivity instance) {
    injectEnrollmentActivityDelegate(instance, enrollmentActivityDelegateProvider.get());
    injectTransformer(instance, transformerProvider.get());
    injectSharedPreferenceServiceImpl(instance, sharedPreferenceServiceImplProvider.get());
    injectClockService(instance, clockServiceProvider.get());
  }

  /**
   * Each static setter writes one field and returns nothing; a null value is stored as given, with
   * no check.
   */
  public static void injectEnrollmentActivityDelegate(EnrollmentActivity instance,
      EnrollmentActivityDelegate enrollmentActivityDelegate) {
    instance.enrollmentActivityDelegate = enrollmentActivityDelegate;
  }

  public static void injectTransformer(EnrollmentActivity instance, JSONTransformer transformer) {
    instance.transformer = transformer;
  }

  public static void injectSharedPreferenceServiceImpl(EnrollmentActivity instance,
      SharedPreferenceServiceImpl sharedPreferenceServiceImpl) {
    instance.sharedPreferenceServiceImpl = sharedPreferenceServiceImpl;
  }

  public static void injectClockService(EnrollmentActivity instance, ClockService clockService) {
    instance.clockService = clockService;
  }
}
