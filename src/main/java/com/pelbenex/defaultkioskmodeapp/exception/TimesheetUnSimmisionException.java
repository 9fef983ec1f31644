/*
 * Checked exception that only wraps a caller-supplied error message.
 */
package com.pelbenex.defaultkioskmodeapp.exception;

public class TimesheetUnSimmisionException extends Exception {
    public TimesheetUnSimmisionException(String errorMessage) {
        super(errorMessage);
    }
}
