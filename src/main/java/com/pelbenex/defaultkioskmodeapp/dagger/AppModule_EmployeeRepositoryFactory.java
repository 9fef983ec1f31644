/*
 * Supplies EmployeeRepository from AppModule. get() resolves the Employee object repository and a
 * PunchService from their providers, then passes both to the module method through the static
 * proxy. The proxy also serves callers that already hold both values and rejects a null result.
 * Only the module and the two providers are stored, so each get() call builds through the module
 * again.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.repository.employee.EmployeeRepository;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dizitart.no2.objects.ObjectRepository;

public final class AppModule_EmployeeRepositoryFactory implements Factory<EmployeeRepository> {
  private final AppModule module;

  /**
   * This provider yields the Nitrite ObjectRepository of Employee, not an EmployeeRepository.
   */
  private final Provider<ObjectRepository<Employee>> employeeRepositoryProvider;

  private final Provider<PunchService> punchServiceProvider;

  public AppModule_EmployeeRepositoryFactory(AppModule module,
      Provider<ObjectRepository<Employee>> employeeRepositoryProvider,
      Provider<PunchService> punchServiceProvider) {
    this.module = module;
    this.employeeRepositoryProvider = employeeRepositoryProvider;
    this.punchServiceProvider = punchServiceProvider;
  }

  @Override
  public EmployeeRepository get() {
    // The object repository is resolved before PunchService, because arguments are evaluated left
    // to right.
    return proxyEmployeeRepository(module, employeeRepositoryProvider.get(), punchServiceProvider.get());
  }

  public static AppModule_EmployeeRepositoryFactory create(AppModule module,
      Provider<ObjectRepository<Employee>> employeeRepositoryProvider,
      Provider<PunchService> punchServiceProvider) {
    return new AppModule_EmployeeRepositoryFactory(module, employeeRepositoryProvider, punchServiceProvider);
  }

  public static EmployeeRepository proxyEmployeeRepository(AppModule instance,
      ObjectRepository<Employee> objectRepository, PunchService punchService) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.employeeRepository(objectRepository, punchService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
