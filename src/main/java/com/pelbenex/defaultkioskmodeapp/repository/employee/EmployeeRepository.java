/*
 * Declares the employee store: single and bulk saves, a sync that stores employees and then
 * removes punches, and two lookups that throw EmployeeNotFoundException instead of returning null.
 */
package com.pelbenex.defaultkioskmodeapp.repository.employee;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.exception.EmployeeNotFoundException;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;

import java.util.List;

public interface EmployeeRepository {

    void save(Employee emp);

    void saveAll(List<Employee> employee);

    void saveAllInBackground(List<Employee> employee);

    void syncEmployeesAndPunches(List<Employee> employees, List<PunchModel> punches);

    Employee findByAuthenticationId(String id) throws EmployeeNotFoundException;

    Employee findById(String id) throws EmployeeNotFoundException;
}
