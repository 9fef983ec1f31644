/*
 * Persists Employee objects in a Nitrite object repository, where each save is an upsert keyed on
 * the object's id, and looks them up by card or PIN value or by employee id. The sync method
 * writes employees first and only then asks PunchService to delete the given punches, so a failed
 * write leaves those punches in place.
 */
package com.pelbenex.defaultkioskmodeapp.repository.employee;

import android.util.Log;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.exception.EmployeeNotFoundException;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import java.util.List;

import javax.inject.Inject;

import org.dizitart.no2.objects.ObjectFilter;
import org.dizitart.no2.objects.ObjectRepository;

import static org.dizitart.no2.objects.filters.ObjectFilters.eq;
import static org.dizitart.no2.objects.filters.ObjectFilters.or;

public class EmployeeRepositoryImpl implements EmployeeRepository {

    private ObjectRepository<Employee> employeeRepository;
    private PunchService punchService;

    @Inject
    public EmployeeRepositoryImpl(ObjectRepository<Employee> employeeRepository, PunchService punchService) {
        this.employeeRepository = employeeRepository;
        this.punchService = punchService;
    }

    @Override
    public void saveAll(List<Employee> employees) {
        // Writes run on a new thread and the method returns at once, so callers cannot assume the
        // employees are stored yet; an exception in that thread never reaches the caller.
        new Thread(() -> {
            for (Employee emp : employees) {
                employeeRepository.update(emp, true);
            }
        }).start();
    }

    @Override
    public void save(Employee employee) {
        if(employee!=null){
            employeeRepository.update(employee,true);
        }
    }

    @Override
    public void saveAllInBackground(List<Employee> employees) {
        // Writes happen on the calling thread, blocking it until every employee is upserted.
        for (Employee employee : employees) {
            employeeRepository.update(employee, true);
        }
    }

    @Override
    public Employee findByAuthenticationId(String id) throws EmployeeNotFoundException {
        // One value is tried against all three credential fields; for example 1234 finds an
        // employee whose pinCodeId is 1234, and an inactive match is rejected below just like a
        // missing one.
        ObjectFilter objectFilter = or(eq("proximityCardId", id), eq("magneticCardId", id), eq("pinCodeId", id));
        Employee employee = employeeRepository.find(objectFilter).firstOrDefault();
        if (employee == null || !employee.isActive()) {
            throw new EmployeeNotFoundException();
        }
        return employee;
    }

    @Override
    public Employee findById(String id) throws EmployeeNotFoundException {
        ObjectFilter objectFilter = eq("employeeId", id);
        Employee employee = employeeRepository.find(objectFilter).firstOrDefault();
        if (employee == null) {
            throw new EmployeeNotFoundException();
        }
        return employee;
    }

    @Override
    public void syncEmployeesAndPunches(List<Employee> employees, List<PunchModel> punches) {
        for (Employee employee : employees) {
            employeeRepository.update(employee, true);
        }
        punchService.delete(punches);
        Log.d("EmployeeRepositoryImpl", "Employees Saved");
    }


}
