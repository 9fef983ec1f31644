/*
 * Builds EmployeeRepositoryImpl for Dagger from a provider of the Nitrite employee repository and
 * a provider of PunchService. Each get() asks both providers again and constructs a new instance,
 * while the static helper builds one straight from dependencies the caller already holds.
 */
package com.pelbenex.defaultkioskmodeapp.repository.employee;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.dizitart.no2.objects.ObjectRepository;

public final class EmployeeRepositoryImpl_Factory implements Factory<EmployeeRepositoryImpl> {
    private final Provider<ObjectRepository<Employee>> employeeRepositoryProvider;

    private final Provider<PunchService> punchServiceProvider;

    public EmployeeRepositoryImpl_Factory(
            Provider<ObjectRepository<Employee>> employeeRepositoryProvider,
            Provider<PunchService> punchServiceProvider) {
        this.employeeRepositoryProvider = employeeRepositoryProvider;
        this.punchServiceProvider = punchServiceProvider;
    }

    @Override
    public EmployeeRepositoryImpl get() {
        // No caching here: two get() calls give two separate EmployeeRepositoryImpl objects.
        return new EmployeeRepositoryImpl(employeeRepositoryProvider.get(), punchServiceProvider.get());
    }

    public static EmployeeRepositoryImpl_Factory create(
            Provider<ObjectRepository<Employee>> employeeRepositoryProvider,
            Provider<PunchService> punchServiceProvider) {
        return new EmployeeRepositoryImpl_Factory(employeeRepositoryProvider, punchServiceProvider);
    }

    /**
     * Skips the providers entirely, for callers that already hold both dependencies.
     */
    public static EmployeeRepositoryImpl newEmployeeRepositoryImpl(
            ObjectRepository<Employee> employeeRepository, PunchService punchService) {
        return new EmployeeRepositoryImpl(employeeRepository, punchService);
    }
}
