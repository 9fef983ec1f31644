/*
 * Dagger members injector for ClockAuthenticationActivity that holds one Provider for each of the
 * activity's four @Inject fields. injectMembers takes a value from each provider and assigns the
 * fields through the static inject methods, which can also be called one by one.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.AuthorizationService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockAuthenticationActivity_MembersInjector implements MembersInjector<ClockAuthenticationActivity> {
  private final Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<JSONTransformer> transformerProvider;

  private final Provider<S3Config> s3ConfigProvider;

  /**
   * The four providers must be passed in the same order as the create parameters.
   */
  public ClockAuthenticationActivity_MembersInjector(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<JSONTransformer> transformerProvider, Provider<S3Config> s3ConfigProvider) {
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.transformerProvider = transformerProvider;
    this.s3ConfigProvider = s3ConfigProvider;
  }

  public static MembersInjector<ClockAuthenticationActivity> create(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<JSONTransformer> transformerProvider, Provider<S3Config> s3ConfigProvider) {
    return new ClockAuthenticationActivity_MembersInjector(sharedPreferenceServiceProvider, authorizationServiceProvider, transformerProvider, s3ConfigProvider);
  }

  /**
   * get() is called on every injection, so whether two activities share an instance depends on how
   * each provider is scoped.
   */
  @Override
  public void injectMembers(ClockAuthenticationActivity instance) {
    injectSharedPreferenceService(instance, sharedPreferenceServiceProvider.get());
    injectAuthorizationService(instance, authorizationServiceProvider.get());
    injectTransformer(instance, transformerProvider.get());
    injectS3Config(instance, s3ConfigProvider.get());
  }

  public static void injectSharedPreferenceService(ClockAuthenticationActivity instance,
      SharedPreferenceService sharedPreferenceService) {
    instance.sharedPreferenceService = sharedPreferenceService;
  }

  /**
   * This assignment replaces the AuthorizationServiceImpl that the activity's instance initializer
   * created.
   */
  public static void injectAuthorizationService(ClockAuthenticationActivity instance,
      AuthorizationService authorizationService) {
    instance.authorizationService = authorizationService;
  }

  public static void injectTransformer(ClockAuthenticationActivity instance,
      JSONTransformer transformer) {
    instance.transformer = transformer;
  }

  /**
   * s3Config has package access in the activity, which is why this injector must be in the same
   * package.
   */
  public static void injectS3Config(ClockAuthenticationActivity instance, S3Config s3Config) {
    instance.s3Config = s3Config;
  }
}
