/*
 * Holds the result of a clock sync. Lombok's @Getter generates one getter per field, and no
 * setters or constructors are declared here.
 */
package com.pelbenex.defaultkioskmodeapp.model;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;

import java.util.List;

import lombok.Getter;

@Getter
public class SyncResponse {
    private List<String> authenticationTypes;
    private String syncStatus;
    private List<PunchModel> savedPunches;
    private List<Employee> employees;
    private boolean trackPunchWithChargeCodes;
    private String companyTimeZone;
}
