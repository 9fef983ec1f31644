/*
 * Dagger members injector for ClockInOutActivity. It keeps one provider per injected field. On
 * injectMembers it takes a value from each provider and assigns the activity's punchService,
 * sharedPreferenceService and employeeService fields, in that order. The static inject methods set
 * one field each and are used by injectMembers.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockInOutActivity_MembersInjector implements MembersInjector<ClockInOutActivity> {
  private final Provider<PunchService> punchServiceProvider;

  private final Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  private final Provider<EmployeeService> employeeServiceProvider;

  /**
   * Stores the providers without calling them; values are fetched only during injection.
   */
  public ClockInOutActivity_MembersInjector(Provider<PunchService> punchServiceProvider,
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider,
      Provider<EmployeeService> employeeServiceProvider) {
    this.punchServiceProvider = punchServiceProvider;
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
    this.employeeServiceProvider = employeeServiceProvider;
  }

  public static MembersInjector<ClockInOutActivity> create(
      Provider<PunchService> punchServiceProvider,
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider,
      Provider<EmployeeService> employeeServiceProvider) {
    return new ClockInOutActivity_MembersInjector(punchServiceProvider, sharedPreferenceServiceProvider, employeeServiceProvider);
  }

  /**
   * Calls get on every provider each time an activity is injected, so whether instances are shared
   * is decided by the providers.
   */
  @Override
  public void injectMembers(ClockInOutActivity instance) {
    injectPunchService(instance, punchServiceProvider.get());
    injectSharedPreferenceService(instance, sharedPreferenceServiceProvider.get());
    injectEmployeeService(instance, employeeServiceProvider.get());
  }

  /**
   * Writes the public field directly, which is why the activity's injected fields are not private.
   */
  public static void injectPunchService(ClockInOutActivity instance, PunchService punchService) {
    instance.punchService = punchService;
  }

  public static void injectSharedPreferenceService(ClockInOutActivity instance,
      SharedPreferenceService sharedPreferenceService) {
    instance.sharedPreferenceService = sharedPreferenceService;
  }

  public static void injectEmployeeService(ClockInOutActivity instance,
      EmployeeService employeeService) {
    instance.employeeService = employeeService;
  }
}
