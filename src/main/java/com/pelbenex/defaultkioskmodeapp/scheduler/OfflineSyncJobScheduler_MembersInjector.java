/*
 * Sets the three injectable fields of an OfflineSyncJobScheduler from Dagger providers.
 * injectMembers draws one value from each provider, in the order transformer, employee service,
 * preferences, and hands it to a static setter; the setters can also be called alone to set one
 * field. Writing fields directly is why those fields are public or package-private and why this
 * class sits in the same package.
 */
package com.pelbenex.defaultkioskmodeapp.scheduler;

import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineSyncJobScheduler_MembersInjector implements MembersInjector<OfflineSyncJobScheduler> {
    private final Provider<JSONTransformer> transformerProvider;

    private final Provider<EmployeeService> employeeServiceProvider;

    private final Provider<SharedPreferenceService> sharedPreferencesServiceProvider;

    public OfflineSyncJobScheduler_MembersInjector(Provider<JSONTransformer> transformerProvider,
                                                   Provider<EmployeeService> employeeServiceProvider,
                                                   Provider<SharedPreferenceService> sharedPreferencesServiceProvider) {
        this.transformerProvider = transformerProvider;
        this.employeeServiceProvider = employeeServiceProvider;
        this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    }

    /**
     * Wraps the three providers without reading them; values are fetched only when injectMembers
     * runs.
     */
    public static MembersInjector<OfflineSyncJobScheduler> create(Provider<JSONTransformer> transformerProvider,
                                                                  Provider<EmployeeService> employeeServiceProvider,
                                                                  Provider<SharedPreferenceService> sharedPreferencesServiceProvider) {
        return new OfflineSyncJobScheduler_MembersInjector(transformerProvider, employeeServiceProvider, sharedPreferencesServiceProvider);
    }

    @Override
    public void injectMembers(OfflineSyncJobScheduler instance) {
        // Each injectMembers call fetches fresh values from the providers, so whether instances
        // are shared depends on how those providers are scoped.
        injectTransformer(instance, transformerProvider.get());
        injectEmployeeService(instance, employeeServiceProvider.get());
        injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    }

    public static void injectTransformer(OfflineSyncJobScheduler instance, JSONTransformer transformer) {
        instance.transformer = transformer;
    }

    public static void injectEmployeeService(OfflineSyncJobScheduler instance, EmployeeService employeeService) {
        instance.employeeService = employeeService;
    }

    /**
     * sharedPreferencesService has package access, so this setter works only from within the
     * scheduler package.
     */
    public static void injectSharedPreferencesService(OfflineSyncJobScheduler instance, SharedPreferenceService sharedPreferencesService) {
        instance.sharedPreferencesService = sharedPreferencesService;
    }
}
