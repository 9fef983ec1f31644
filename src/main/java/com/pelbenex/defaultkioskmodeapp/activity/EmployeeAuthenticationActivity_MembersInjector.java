/*
 * Dagger members injector for EmployeeAuthenticationActivity. It holds one provider for each of
 * the activity's three @Inject fields, and injectMembers asks each provider for a value and writes
 * it straight into the matching public field. The static inject methods perform the same
 * assignment one field at a time.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmployeeAuthenticationActivity_MembersInjector implements MembersInjector<EmployeeAuthenticationActivity> {
  private final Provider<SharedPreferenceService> preferenceServiceProvider;

  private final Provider<EmployeeServiceImpl> employeeServiceProvider;

  private final Provider<ClockService> clockServiceProvider;

  public EmployeeAuthenticationActivity_MembersInjector(
      Provider<SharedPreferenceService> preferenceServiceProvider,
      Provider<EmployeeServiceImpl> employeeServiceProvider,
      Provider<ClockService> clockServiceProvider) {
    this.preferenceServiceProvider = preferenceServiceProvider;
    this.employeeServiceProvider = employeeServiceProvider;
    this.clockServiceProvider = clockServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<EmployeeAuthenticationActivity> create(
      Provider<SharedPreferenceService> preferenceServiceProvider,
      Provider<EmployeeServiceImpl> employeeServiceProvider,
      Provider<ClockService> clockServiceProvider) {
    return new EmployeeAuthenticationActivity_MembersInjector(preferenceServiceProvider, employeeServiceProvider, clockServiceProvider);
  }

  /**
   * Each call draws values from the providers anew, and whether these are new objects depends on
   * the providers; fields are set in the order preference service, employee service, clock
   * service.
   */
  @Override
  public void injectMembers(EmployeeAuthenticationActivity instance) {
    injectPreferenceService(instance, preferenceServiceProvider.get());
    injectEmployeeService(instance, employeeServiceProvider.get());
    injectClockService(instance, clockServiceProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value.
   */
  public static void injectPreferenceService(EmployeeAuthenticationActivity instance,
      SharedPreferenceService preferenceService) {
    instance.preferenceService = preferenceService;
  }

  /**
   * Same direct assignment, for the employee service.
   */
  public static void injectEmployeeService(EmployeeAuthenticationActivity instance,
      EmployeeServiceImpl employeeService) {
    instance.employeeService = employeeService;
  }

  /**
   * Same direct assignment, for the clock service.
   */
  public static void injectClockService(EmployeeAuthenticationActivity instance,
      ClockService clockService) {
    instance.clockService = clockService;
  }
}
