/*
 * Fills the public sharedPreferenceService field of an existing HourTimesheetServiceImpl from a
 * Provider. That field must be set before the service reads the company domain from it.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HourTimesheetServiceImpl_MembersInjector implements MembersInjector<HourTimesheetServiceImpl> {
  private final Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  public HourTimesheetServiceImpl_MembersInjector(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
  }

  public static MembersInjector<HourTimesheetServiceImpl> create(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    return new HourTimesheetServiceImpl_MembersInjector(sharedPreferenceServiceProvider);
  }

  @Override
  public void injectMembers(HourTimesheetServiceImpl instance) {
    // The provider is asked on each injectMembers call, so the instance receives whatever the
    // binding returns at that moment.
    injectSharedPreferenceService(instance, sharedPreferenceServiceProvider.get());
  }

  /**
   * Writes the field directly without a provider, which is why the field has to stay non-private.
   */
  public static void injectSharedPreferenceService(HourTimesheetServiceImpl instance,
      SharedPreferenceService sharedPreferenceService) {
    instance.sharedPreferenceService = sharedPreferenceService;
  }
}
