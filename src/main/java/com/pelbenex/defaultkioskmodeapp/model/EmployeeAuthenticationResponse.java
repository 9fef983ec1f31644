package com.pelbenex.defaultkioskmodeapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to an employee sign-in; id is null when the employee is not known. The
 * cookie and token are set from the response headers.
 */
public class EmployeeAuthenticationResponse {
    private String id;
    private String userName;
    private List<String> roles = new ArrayList<>();
    private List<String> biometricTemplates = new ArrayList<>();
    private String cookie;
    private String token;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getRoles() {
        return roles;
    }

    public List<String> getBiometricTemplates() {
        return biometricTemplates;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
