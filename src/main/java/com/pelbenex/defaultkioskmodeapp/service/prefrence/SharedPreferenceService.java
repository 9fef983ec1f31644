/*
 * Declares the key-value settings the kiosk keeps: company domain and time zone, the signed-in
 * employee's id, name, templates and roles, sync state and time, network status, accepted
 * authentication types, the charge-code punch flag and the admin kiosk PIN.
 */
package com.pelbenex.defaultkioskmodeapp.service.prefrence;

import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationResponse;
import com.pelbenex.defaultkioskmodeapp.model.SyncResponse;

import java.util.Set;

import org.json.JSONObject;

public interface SharedPreferenceService {

    void saveCompanyDataToFile(JSONObject jsonObject);

    /**
     * Records whether a sync is in progress and when it ran, read back through getSyncStatus and
     * getSyncTime.
     */
    void saveSyncStatusAndTime(boolean syncStatus, String syncTime);

    String getCompanyDomain();

    String getCompanyTimezone();

    void storeEmplyeeDataInFile(EmployeeAuthenticationResponse employeeAuthenticationResponse);

    void storeEmplyeeDataInFile(Employee employee);

    String getEmployeeId();

    String getEmployeeName();

    void storeFlagPunchWithChargeCode(boolean isChargeCodeRequired);

    boolean getFlagPunchWithChargeCode();

    void storeNetworkStatus(boolean isNetworkConnected);

    boolean isNetworkConnected();

    void saveAuthenticationTypes(Set<String> authenticationTypes);

    Set<String> getAuthenticationTypes();

    String getDataSyncStatus();

    void setDataSyncStatus(String syncStatus);

    void storeEmployeeTemplatesAndRoles(EmployeeAuthenticationResponse employeeAuthenticationResponse);

    void storeEmplyeeDataInFileForEnrollmentActivity(EmployeeAuthenticationResponse employeeAuthenticationResponse);

    Set<String> getBiometricTemplates();

    Set<String> getEmployeeRoles();

    boolean getSyncStatus();

    String getSyncTime();

    /**
     * Applies the company settings carried by one sync result in a single write.
     */
    void saveSyncedData(SyncResponse syncResponse);
    String getAdminKioskPin();


}
