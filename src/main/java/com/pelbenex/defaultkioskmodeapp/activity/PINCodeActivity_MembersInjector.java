/*
 * Fills the three injected fields of PINCodeActivity from providers. injectMembers takes one
 * instance from each provider on every call and hands it to the static inject methods, which write
 * the activity's public fields directly. create is a static factory that does the same as the
 * constructor, and the static helpers can also be used one at a time.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PINCodeActivity_MembersInjector implements MembersInjector<PINCodeActivity> {
  private final Provider<SharedPreferenceService> sharedPreferencesProvider;

  private final Provider<EmployeeServiceImpl> employeeServiceProvider;

  private final Provider<ClockService> clockServiceProvider;

  public PINCodeActivity_MembersInjector(
      Provider<SharedPreferenceService> sharedPreferencesProvider,
      Provider<EmployeeServiceImpl> employeeServiceProvider,
      Provider<ClockService> clockServiceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.employeeServiceProvider = employeeServiceProvider;
    this.clockServiceProvider = clockServiceProvider;
  }

  public static MembersInjector<PINCodeActivity> create(
      Provider<SharedPreferenceService> sharedPreferencesProvider,
      Provider<EmployeeServiceImpl> employeeServiceProvider,
      Provider<ClockService> clockServiceProvider) {
    return new PINCodeActivity_MembersInjector(
        sharedPreferencesProvider, employeeServiceProvider, clockServiceProvider);
  }

  /**
   * Providers are queried in a fixed order: preferences, employee service, clock service; whether
   * get returns a new or shared instance depends on each provider.
   */
  @Override
  public void injectMembers(PINCodeActivity instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectEmployeeService(instance, employeeServiceProvider.get());
    injectClockService(instance, clockServiceProvider.get());
  }

  /**
   * Writes the field directly, so the target fields of PINCodeActivity must stay accessible from
   * this package.
   */
  public static void injectSharedPreferences(
      PINCodeActivity instance, SharedPreferenceService sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectEmployeeService(
      PINCodeActivity instance, EmployeeServiceImpl employeeService) {
    instance.employeeService = employeeService;
  }

  public static void injectClockService(PINCodeActivity instance, ClockService clockService) {
    instance.clockService = clockService;
  }
}
