/*
 * Fills ClockAuthenticationDelegate's three @Inject fields: the JSON transformer, the employee
 * service and the shared preference service. Each comes from its own provider. injectMembers reads
 * every provider once per call and assigns the fields in a fixed order: transformer, employee
 * service, then preferences. The static inject methods each set one field from a ready instance,
 * without going through a provider.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockAuthenticationDelegate_MembersInjector implements MembersInjector<ClockAuthenticationDelegate> {
  private final Provider<JSONTransformer> transformerProvider;

  private final Provider<EmployeeServiceImpl> employeeServiceProvider;

  private final Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  public ClockAuthenticationDelegate_MembersInjector(Provider<JSONTransformer> transformerProvider,
      Provider<EmployeeServiceImpl> employeeServiceProvider,
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    this.transformerProvider = transformerProvider;
    this.employeeServiceProvider = employeeServiceProvider;
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
  }

  public static MembersInjector<ClockAuthenticationDelegate> create(
      Provider<JSONTransformer> transformerProvider,
      Provider<EmployeeServiceImpl> employeeServiceProvider,
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider) {
    // Only stores the providers; none is read until injectMembers runs.
    return new ClockAuthenticationDelegate_MembersInjector(transformerProvider, employeeServiceProvider, sharedPreferenceServiceProvider);
  }

  @Override
  public void injectMembers(ClockAuthenticationDelegate instance) {
    // Each call fetches new values, so repeated injection can replace earlier fields with
    // different instances unless the providers are scoped.
    injectTransformer(instance, transformerProvider.get());
    injectEmployeeService(instance, employeeServiceProvider.get());
    injectSharedPreferenceService(instance, sharedPreferenceServiceProvider.get());
  }

  public static void injectTransformer(ClockAuthenticationDelegate instance,
      JSONTransformer transformer) {
    instance.transformer = transformer;
  }

  public static void injectEmployeeService(ClockAuthenticationDelegate instance,
      EmployeeServiceImpl employeeService) {
    instance.employeeService = employeeService;
  }

  public static void injectSharedPreferenceService(ClockAuthenticationDelegate instance,
      SharedPreferenceService sharedPreferenceService) {
    instance.sharedPreferenceService = sharedPreferenceService;
  }
}
