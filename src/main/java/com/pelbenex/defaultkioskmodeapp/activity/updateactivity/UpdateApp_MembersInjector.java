/*
 * Sets the two @Inject fields of UpdateApp, s3Config and punchService. For each field it calls get
 * on the stored provider and assigns the value to the public field through a static method; create
 * builds an injector from the two providers.
 */
package com.pelbenex.defaultkioskmodeapp.activity.updateactivity;

import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateApp_MembersInjector implements MembersInjector<UpdateApp> {
  private final Provider<S3Config> s3ConfigProvider;

  private final Provider<PunchService> punchServiceProvider;

  public UpdateApp_MembersInjector(Provider<S3Config> s3ConfigProvider, Provider<PunchService> punchServiceProvider) {
    this.s3ConfigProvider = s3ConfigProvider;
    this.punchServiceProvider = punchServiceProvider;
  }

  public static MembersInjector<UpdateApp> create(Provider<S3Config> s3ConfigProvider,
      Provider<PunchService> punchServiceProvider) {
    return new UpdateApp_MembersInjector(s3ConfigProvider, punchServiceProvider);
  }

  /**
   * The providers are queried on every call, so whether the objects are shared depends on the
   * providers.
   */
  @Override
  public void injectMembers(UpdateApp instance) {
    injectS3Config(instance, s3ConfigProvider.get());
    injectPunchService(instance, punchServiceProvider.get());
  }

  public static void injectS3Config(UpdateApp instance, S3Config s3Config) {
    instance.s3Config = s3Config;
  }

  public static void injectPunchService(UpdateApp instance, PunchService punchService) {
    instance.punchService = punchService;
  }
}
