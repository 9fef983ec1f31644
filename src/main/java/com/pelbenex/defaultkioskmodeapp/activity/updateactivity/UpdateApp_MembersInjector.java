package com.pelbenex.defaultkioskmodeapp.activity.updateactivity;

import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateApp_MembersInjector implements MembersInjector<UpdateApp> {
  private final Provider<S3Config> s3clientProvider;

  private final Provider<PunchService> punchServiceProvider;

  public UpdateApp_MembersInjector(Provider<S3Config> s3clientProvider, Provider<PunchService> punchServiceProvider) {
    this.s3clientProvider = s3clientProvider;
    this.punchServiceProvider = punchServiceProvider;
  }

  public static MembersInjector<UpdateApp> create(Provider<S3Config> s3clientProvider,
      Provider<PunchService> punchServiceProvider) {
    return new UpdateApp_MembersInjector(s3clientProvider, punchServiceProvider);
  }

  @Override
  public void injectMembers(UpdateApp instance) {
    injectS3client(instance, s3clientProvider.get());
    injectPunchService(instance, punchServiceProvider.get());
  }

  public static void injectS3client(UpdateApp instance, S3Config s3client) {
    instance.s3client = s3client;
  }

  public static void injectPunchService(UpdateApp instance, PunchService punchService) {
    instance.punchService = punchService;
  }
}
