/*
 * Supplies an EmployeeService that AppModule builds from an EmployeeRepository. Each get() asks
 * the held provider for a repository. The static proxy then passes that repository to the module's
 * employeeService method and rejects a null result.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.repository.employee.EmployeeRepository;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_EmployeeServiceFactory implements Factory<EmployeeService> {
  private final AppModule module;
  
  private final Provider<EmployeeRepository> employeeRepositoryProvider;
  
  public AppModule_EmployeeServiceFactory(AppModule module,
      Provider<EmployeeRepository> employeeRepositoryProvider) {  
    this.module = module;
    this.employeeRepositoryProvider = employeeRepositoryProvider;
  }

  @Override
  public EmployeeService get() {  
    return proxyEmployeeService(module, employeeRepositoryProvider.get());
  }

  public static AppModule_EmployeeServiceFactory create(AppModule module,
      Provider<EmployeeRepository> employeeRepositoryProvider) {  
    return new AppModule_EmployeeServiceFactory(module, employeeRepositoryProvider);
  }

  public static EmployeeService proxyEmployeeService(AppModule instance,
      EmployeeRepository employeeRepository) {  
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches the caller.
    return Preconditions.checkNotNull(instance.employeeService(employeeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
