/*
 * Supplies the Nitrite ObjectRepository of Employee from AppModule. get() resolves a NitriteDB
 * from its provider and passes it to the module method, which opens the Employee repository on
 * that database. The static proxy rejects a null result. Nothing is cached here, so each get()
 * call reaches the module again.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.repository.nitrite.NitriteDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dizitart.no2.objects.ObjectRepository;

public final class AppModule_EmployeeObjectRepositoryFactory implements Factory<ObjectRepository<Employee>> {
  private final AppModule module;

  private final Provider<NitriteDB> nitriteDBProvider;

  public AppModule_EmployeeObjectRepositoryFactory(AppModule module,
      Provider<NitriteDB> nitriteDBProvider) {
    this.module = module;
    this.nitriteDBProvider = nitriteDBProvider;
  }

  @Override
  public ObjectRepository<Employee> get() {
    return proxyEmployeeObjectRepository(module, nitriteDBProvider.get());
  }

  public static AppModule_EmployeeObjectRepositoryFactory create(AppModule module,
      Provider<NitriteDB> nitriteDBProvider) {
    return new AppModule_EmployeeObjectRepositoryFactory(module, nitriteDBProvider);
  }

  public static ObjectRepository<Employee> proxyEmployeeObjectRepository(AppModule instance,
      NitriteDB nitriteDB) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.employeeObjectRepository(nitriteDB), "Cannot return null from a non-@Nullable @Provides method");
  }
}
