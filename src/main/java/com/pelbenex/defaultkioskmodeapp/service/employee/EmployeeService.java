/*
 * Declares the employee operations the app calls: bulk saves in foreground or background, a
 * combined employee and punch sync, single saves, and lookups by authentication id or employee id
 * that throw EmployeeNotFoundException.
 */
package com.pelbenex.defaultkioskmodeapp.service.employee;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.exception.EmployeeNotFoundException;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;

import java.util.List;

public interface EmployeeService {

    void saveAll(List<Employee> employees);
    void saveAllInBackground(List<Employee> employees);

    void syncEmployeesAndPunches(List<Employee> employees, List<PunchModel> punches);

    Employee findByAuthenticationId(String authenticationId) throws EmployeeNotFoundException;
    Employee findById(String employeeId) throws EmployeeNotFoundException;

    void save(Employee employee);
}
