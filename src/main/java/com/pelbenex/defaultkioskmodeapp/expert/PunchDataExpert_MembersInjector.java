/*
 * Dagger member injector that sets PunchDataExpert's employeeService field from a provider. Each
 * injectMembers call asks the provider for a value and hands it to the static
 * injectEmployeeService. That static method can also be called directly with an instance and
 * service.
 */
package com.pelbenex.defaultkioskmodeapp.expert;

import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PunchDataExpert_MembersInjector implements MembersInjector<PunchDataExpert> {
  private final Provider<EmployeeServiceImpl> employeeServiceProvider;

  public PunchDataExpert_MembersInjector(Provider<EmployeeServiceImpl> employeeServiceProvider) {
    this.employeeServiceProvider = employeeServiceProvider;
  }

  public static MembersInjector<PunchDataExpert> create(
      Provider<EmployeeServiceImpl> employeeServiceProvider) {
    return new PunchDataExpert_MembersInjector(employeeServiceProvider);
  }

  @Override
  public void injectMembers(PunchDataExpert instance) {
    injectEmployeeService(instance, employeeServiceProvider.get());
  }

  public static void injectEmployeeService(PunchDataExpert instance,
      EmployeeServiceImpl employeeService) {
    // A plain field write, so the field must stay visible to this package.
    instance.employeeService = employeeService;
  }
}
