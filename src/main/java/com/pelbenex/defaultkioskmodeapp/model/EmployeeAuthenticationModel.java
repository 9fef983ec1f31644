package com.pelbenex.defaultkioskmodeapp.model;

/**
 * What an employee signs in with: the card or PIN value and its type.
 */
public class EmployeeAuthenticationModel {
    private final String authenticationId;
    private final String authenticationType;

    public EmployeeAuthenticationModel(String authenticationId, String authenticationType) {
        this.authenticationId = authenticationId;
        this.authenticationType = authenticationType;
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }
}
