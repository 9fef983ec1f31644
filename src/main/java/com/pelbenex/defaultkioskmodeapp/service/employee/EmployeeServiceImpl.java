/*
 * Passes every employee call straight to EmployeeRepository without adding logic, so storage,
 * threading and not-found handling all come from the repository. The constructor runs the app
 * component's injection on itself before keeping the repository it was given.
 */
package com.pelbenex.defaultkioskmodeapp.service.employee;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.exception.EmployeeNotFoundException;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.repository.employee.EmployeeRepository;

import java.util.List;

import javax.inject.Inject;

public class EmployeeServiceImpl implements EmployeeService {

	public EmployeeRepository employeeRepository;

	@Inject
	public EmployeeServiceImpl(EmployeeRepository employeeRepository) {
		MainActivity.appComponent.inject(this);
		// Assigned after inject, so this public field ends up holding the constructor argument
		// whatever the injection set on it.
		this.employeeRepository = employeeRepository;
	}

	@Override
	public void saveAll(List<Employee> employees) {
		employeeRepository.saveAll(employees);
	}

	@Override
	public void saveAllInBackground(List<Employee> employees) {
		employeeRepository.saveAllInBackground(employees);
	}

	@Override
	public void syncEmployeesAndPunches(List<Employee> employees, List<PunchModel> punches) {
		employeeRepository.syncEmployeesAndPunches(employees, punches);
	}

	@Override
	public Employee findByAuthenticationId(String authenticationId) throws EmployeeNotFoundException {
		// Any EmployeeNotFoundException from the repository reaches the caller unchanged, as does
		// the one from findById below.
		return employeeRepository.findByAuthenticationId(authenticationId);
	}

	@Override
	public Employee findById(String employeeId) throws EmployeeNotFoundException {
		return employeeRepository.findById(employeeId);
	}

	@Override
	public void save(Employee employee){
		employeeRepository.save(employee);
	}
}
