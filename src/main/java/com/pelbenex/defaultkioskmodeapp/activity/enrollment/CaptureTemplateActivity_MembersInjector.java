/*
 * Sets the injected preference service field of CaptureTemplateActivity from a Dagger provider.
 * injectMembers takes one value from the provider for each activity and hands it to the static
 * setter, which assigns the field directly. The activity's onCreate reads that field right after
 * its inject call, so injection has to complete first.
 */
package com.pelbenex.defaultkioskmodeapp.activity.enrollment;

import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureTemplateActivity_MembersInjector implements MembersInjector<CaptureTemplateActivity> {
  private final Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceProvider;

  public CaptureTemplateActivity_MembersInjector(
      Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceProvider) {
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
  }

  public static MembersInjector<CaptureTemplateActivity> create(
      Provider<SharedPreferenceServiceImpl> sharedPreferenceServiceProvider) {
    return new CaptureTemplateActivity_MembersInjector(sharedPreferenceServiceProvider);
  }

  @Override
  public void injectMembers(CaptureTemplateActivity instance) {
    injectSharedPreferenceService(instance, sharedPreferenceServiceProvider.get());
  }

  public static void injectSharedPreferenceService(
      CaptureTemplateActivity instance, SharedPreferenceServiceImpl sharedPreferenceService) {
    instance.sharedPreferenceService = sharedPreferenceService;
  }
}
