/*
 * Holds an employee's clock-in/out screen state: timesheet id, status and dates, punch totals and
 * charge-code flags. Total getters format stored numeric strings as hour labels rounded to two
 * places. Role and charge-association lookups go through the wrapped Employee and fall back to
 * fresh empty lists when there is none.
 */
package com.pelbenex.defaultkioskmodeapp.model;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.domain.code.AuthorizeChargeAssociation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClockInOutActivityData {
    private Employee employee;
    private boolean trackPunchWithChargeCode;
    private String currentTimesheetStatus;
    private String punchGrandTotal;
    private String punchDayTotal;
    private String currentTimesheetId;
    private String timesheetStartDate;
    private String timesheetEndDate;
    private boolean lastPunchIsWithChargeCodes;

    public ClockInOutActivityData() {
    }

    public ClockInOutActivityData(String punchGrandTotal, String punchDayTotal, String currentTimesheetId,
                                  String currentTimesheetStatus, String timesheetStartDate,
                                  String timesheetEndDate, boolean trackPunchWithChargeCode,
                                  boolean lastPunchIsWithChargeCodes, Employee employee) {
        this.punchGrandTotal = punchGrandTotal;
        this.punchDayTotal = punchDayTotal;
        this.currentTimesheetId = currentTimesheetId;
        this.currentTimesheetStatus = currentTimesheetStatus;
        this.timesheetStartDate = timesheetStartDate;
        this.timesheetEndDate = timesheetEndDate;
        this.trackPunchWithChargeCode = trackPunchWithChargeCode;
        this.lastPunchIsWithChargeCodes = lastPunchIsWithChargeCodes;
        this.employee = employee;
    }

    /**
     * Only the employee and charge-code flag are set; the status starts as "Unsubmitted", while
     * totals, id and dates stay null and lastPunchIsWithChargeCodes stays false.
     */
    public ClockInOutActivityData(Employee employee, boolean trackPunchWithChargeCode) {
        this.employee = employee;
        this.trackPunchWithChargeCode = trackPunchWithChargeCode;
        this.currentTimesheetStatus = "Unsubmitted";
    }

    /**
     * BigDecimal.valueOf works from Double.toString, so 2.675 rounds HALF_UP to "2.68", and 7.4
     * gets padded to "7.40" by the fixed scale.
     */
    private static String round(double value, int places) {
        return BigDecimal.valueOf(value)
                .setScale(places, RoundingMode.HALF_UP)
                .toString();
    }

    public String getPunchGrandTotal() {
        // A blank total becomes "0.00 hrs", "7.456" becomes "7.46 hrs", and a non-numeric string
        // throws NumberFormatException from Double.valueOf.
        return (StringUtils.isBlank(punchGrandTotal)) ? "0.00 hrs" : round(Double.valueOf(punchGrandTotal), 2) + " hrs";
    }

    public boolean isTrackPunchWithChargeCode() {
        return trackPunchWithChargeCode;
    }

    public String getPunchDayTotal() {
        return (StringUtils.isBlank(punchDayTotal)) ? "0.00 hrs" : round(Double.valueOf(punchDayTotal), 2) + " hrs";
    }

    public boolean isLastPunchIsWithChargeCodes() {
        return lastPunchIsWithChargeCodes;
    }

    public String getCurrentTimesheetId() {
        return currentTimesheetId;
    }

    public List<String> getEmployeeRoles() {
        // Each call with no employee returns a new empty list, so changes to it are not kept
        // anywhere.
        return (employee != null) ? employee.getRoles() : new ArrayList<>();
    }


    public String getCurrentTimesheetStatus() {
        return currentTimesheetStatus;
    }

    public String getTimesheetStartDate() {
        return timesheetStartDate;
    }

    public String getTimesheetEndDate() {
        return timesheetEndDate;
    }

    public List<AuthorizeChargeAssociation> getAssosiationModel() {
        return (employee != null) ? employee.getAuthorizeChargeAssociationModel() : new ArrayList<>();
    }

    public boolean isTimesheetSubmitted() {
        // Matches "submitted" in any letter case, and needs a non-null status, which the no-arg
        // constructor does not set.
        return currentTimesheetStatus.equalsIgnoreCase("submitted");
    }

    public Employee getEmployee() {
        return employee;
    }
}
