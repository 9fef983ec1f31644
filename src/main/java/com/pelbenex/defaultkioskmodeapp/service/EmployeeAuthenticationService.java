/*
 * Declares two asynchronous employee authentication requests, one with and one without a security
 * context; both report through a CallBack.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationModel;

public interface EmployeeAuthenticationService {
    void authenticateEmployee(EmployeeAuthenticationModel authenticationModel, CallBack callBack);
    void authenticateEmployeeWithoutSecurityContext(EmployeeAuthenticationModel authenticationModel, CallBack callBack);
}
