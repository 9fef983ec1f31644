/*
 * Checked exception for an employee lookup, always carrying the fixed message "Employee not
 * found".
 */
package com.pelbenex.defaultkioskmodeapp.exception;

public class EmployeeNotFoundException extends Exception {
    public EmployeeNotFoundException() {
        super("Employee not found");
    }

}
