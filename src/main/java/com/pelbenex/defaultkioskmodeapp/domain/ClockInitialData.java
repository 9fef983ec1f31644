/*
 * Holds the clock's start-up settings: whether punches carry a charge code, the employee list and
 * the set of allowed authentication type names, all read through getters only.
 */
package com.pelbenex.defaultkioskmodeapp.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClockInitialData {

    private boolean trackPunchWithChargeCode;
    private List<Employee> employees;
    private Set<String> authenticationTypes;

    public List<Employee> getEmployees() {
        // Gives a new empty list when none was set, so callers can loop without a null check;
        // items added to that empty list are not kept.
        return employees != null ? employees : new ArrayList<>();
    }

    public boolean isTrackPunchWithChargeCode() {
        return trackPunchWithChargeCode;
    }

    public Set<String> getAuthenticationTypes() {
        // Unlike getEmployees, this returns null when no types were set.
        return authenticationTypes;
    }
}
