/*
 * Reports whether a timesheet submission failed.
 */
package com.pelbenex.defaultkioskmodeapp.model;

public class SubmitTimesheetResponse {

    /**
     * Starts false, so an instance from the no-arg constructor reports no error.
     */
    private boolean errorIndicator = false;

    public SubmitTimesheetResponse() {
    }

    public SubmitTimesheetResponse(boolean errorIndicator) {
        this.errorIndicator = errorIndicator;
    }

    public boolean isErrorIndicator() {
        return errorIndicator;
    }

    public void setErrorIndicator(boolean errorIndicator) {
        this.errorIndicator = errorIndicator;
    }
}
