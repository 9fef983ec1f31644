/*
 * Checked exception that carries a caller-supplied message about a timesheet submission.
 */
package com.pelbenex.defaultkioskmodeapp.exception;

public class TimesheetSubmissionException extends Exception {
    public TimesheetSubmissionException(String errorMessage) {
        super(errorMessage);
    }
}
