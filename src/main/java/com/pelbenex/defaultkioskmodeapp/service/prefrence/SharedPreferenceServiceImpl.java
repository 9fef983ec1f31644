/*
 * Stores and reads kiosk settings in two Android SharedPreferences stores taken from MainActivity
 * statics: a company store for domain, time zone, sync state, flags, authentication types and the
 * signed-in employee's id, name, token and cookie, and an employee store for enrollment details,
 * biometric templates and roles. Each writer opens an editor, puts values and calls apply, which
 * updates memory at once and writes to disk in the background. Readers fall back to empty strings,
 * false, empty sets or the text "null" when a key is missing.
 */
package com.pelbenex.defaultkioskmodeapp.service.prefrence;

import android.content.SharedPreferences;
import android.util.Log;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationResponse;
import com.pelbenex.defaultkioskmodeapp.model.SyncResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferenceServiceImpl implements SharedPreferenceService {

    /**
     * Company store, read from MainActivity.COMPANY_PREFERENCE once at construction.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Employee store; it reuses the keys employeeId and employeeName independently of the company
     * store.
     */
    private final SharedPreferences employeeSharedPreferences;

    private static final String TAG = "SharedPreferenceServiceImpl";

    @Inject
    public SharedPreferenceServiceImpl() {
        this.sharedPreferences = MainActivity.COMPANY_PREFERENCE;
        this.employeeSharedPreferences = MainActivity.EMPLOYEE_PREFERENCE;

    }

    @Override
    public void saveCompanyDataToFile(JSONObject companyJsonObject) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            // If either key is missing, getString throws before apply, so the editor is dropped
            // and neither value is saved, even when domain was already put.
            editor.putString("companyDomain", companyJsonObject.getString("domain"));
            editor.putString("companyTimeZone", companyJsonObject.getString("companyTimeZone"));
            editor.apply();
        } catch (JSONException jsonException) {
            Log.d(TAG, jsonException.getMessage(), jsonException);
        }
    }

    public void saveSyncStatusAndTime(boolean syncStatus, String syncTime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Boolean key syncInProgress is separate from the string key syncStatus used by
        // getDataSyncStatus and setDataSyncStatus.
        editor.putBoolean("syncInProgress", syncStatus);
        editor.putString("syncTime", syncTime);
        editor.apply();
    }


    @Override
    public String getCompanyDomain() {
        return sharedPreferences.getString("companyDomain", "");
    }


    @Override
    public String getCompanyTimezone() {
        return sharedPreferences.getString("companyTimeZone", "");
    }

    @Override
    public void storeEmplyeeDataInFile(EmployeeAuthenticationResponse employeeAuthenticationResponse) {
        if (employeeAuthenticationResponse != null) {
            // Writes to the company store, unlike the enrollment variant, so these are the id and
            // name that getEmployeeId and getEmployeeName return.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("employeeId", employeeAuthenticationResponse.getId());
            editor.putString("employeeName", employeeAuthenticationResponse.getUserName());
            editor.putString("token", employeeAuthenticationResponse.getToken());
            editor.putString("cookie", employeeAuthenticationResponse.getCookie());
            editor.apply();
        }
    }

    @Override
    public void storeEmployeeTemplatesAndRoles(EmployeeAuthenticationResponse employeeAuthenticationResponse) {
        // Response, roles and templates must be non-null or the HashSet copies throw
        // NullPointerException; copying also drops duplicate entries.
        Set<String> roles = new HashSet<>(employeeAuthenticationResponse.getRoles());
        Set<String> biometricTemplates = new HashSet<>(employeeAuthenticationResponse.getBiometricTemplates());

        SharedPreferences.Editor editor = employeeSharedPreferences.edit();
        editor.putStringSet("biometricTemplates", biometricTemplates);
        editor.putStringSet("roles", roles);
        editor.apply();

    }

    @Override
    public void storeEmplyeeDataInFile(Employee employee) {
        if (employee != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("employeeId", employee.getEmployeeId());
            // Stores the first name under employeeName and leaves any earlier token and cookie in
            // place.
            editor.putString("employeeName", employee.getFirstName());
            editor.apply();
        }
    }

    @Override
    public String getEmployeeId() {
        return sharedPreferences.getString("employeeId", "");
    }

    @Override
    public String getEmployeeName() {
        // Reads through getAll, so a missing key yields the text "null" rather than an empty
        // string.
        return String.valueOf(sharedPreferences.getAll().get("employeeName"));
    }

    @Override
    public void storeFlagPunchWithChargeCode(boolean isChargeCodeRequired) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("trackPunchWithChargeCode", isChargeCodeRequired);
        editor.apply();
    }

    public boolean getFlagPunchWithChargeCode() {
        return sharedPreferences.getBoolean("trackPunchWithChargeCode", false);
    }

    @Override
    public void storeNetworkStatus(boolean isConnected) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isNetworkConnected", isConnected);
        editor.apply();
    }

    public boolean isNetworkConnected() {
        // Reports the last stored status, or false if none was ever stored; it is not a live
        // network check.
        return sharedPreferences.getBoolean("isNetworkConnected", false);
    }

    @Override
    public void saveAuthenticationTypes(Set<String> authenticationTypes) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("authenticationTypes", authenticationTypes);
        editor.apply();
    }

    public Set<String> getAuthenticationTypes() {
        return sharedPreferences.getStringSet("authenticationTypes", new HashSet<String>());
    }


    public String getDataSyncStatus() {

        // Returns the empty string when no status is stored, otherwise the stored value as text;
        // getAll is called twice.
        return sharedPreferences.getAll().get("syncStatus") != null ? String.valueOf(sharedPreferences.getAll().get("syncStatus")) : "";
    }

    @Override
    public void setDataSyncStatus(String syncStatus) {
        // Writes through MainActivity.COMPANY_PREFERENCE, the same store the constructor captured,
        // so getDataSyncStatus reads this value back.
        SharedPreferences.Editor editor = MainActivity.COMPANY_PREFERENCE.edit();
        editor.putString("syncStatus", syncStatus);
        editor.apply();
    }

    @Override
    public void storeEmplyeeDataInFileForEnrollmentActivity(EmployeeAuthenticationResponse employeeAuthenticationResponse) {
        if (employeeAuthenticationResponse != null) {
            SharedPreferences.Editor editor = employeeSharedPreferences.edit();
            editor.putString("employeeId", employeeAuthenticationResponse.getId());
            editor.putString("employeeName", employeeAuthenticationResponse.getUserName());
            // Saves the count as text rather than the templates: three templates give "3"; a null
            // template list throws here.
            editor.putString("templatesCount", String.valueOf(employeeAuthenticationResponse.getBiometricTemplates().size()));
            editor.apply();
        }
    }

    /**
     * Not on the interface, so callers need the concrete type. Each missing key becomes the text
     * "null" in the map through String.valueOf.
     */
    public Map<String, String> getEmplyeeDataForEnrollmentActivity() {

        Map<String, String> employeeDetails = new HashMap<>();
        employeeDetails.put("name", String.valueOf(employeeSharedPreferences.getAll().get("employeeName")));
        employeeDetails.put("id", String.valueOf(employeeSharedPreferences.getAll().get("employeeId")));
        employeeDetails.put("templatesCount", String.valueOf(employeeSharedPreferences.getAll().get("templatesCount")));

        return employeeDetails;
    }

    @Override
    public Set<String> getBiometricTemplates() {

        // Unchecked cast: a value of another type under this key would throw ClassCastException. A
        // missing key gives a fresh empty set, and getEmployeeRoles follows the same pattern.
        Set<String> biometricTemplates = (Set<String>) employeeSharedPreferences.getAll().get("biometricTemplates");
        if (biometricTemplates == null)
            return new HashSet<>();
        else
            return biometricTemplates;
    }

    public Set<String> getEmployeeRoles() {

        Set<String> roles = (Set<String>) employeeSharedPreferences.getAll().get("roles");
        if (roles == null)
            return new HashSet<>();
        else
            return roles;
    }

    public boolean getSyncStatus() {
        // False before any call to saveSyncStatusAndTime, then whatever that call last passed.
        return sharedPreferences.getBoolean("syncInProgress", false);
    }


    @Override
    public String getSyncTime() {
        return sharedPreferences.getString("syncTime", "");

    }

    @Override
    public void saveSyncedData(SyncResponse syncResponse) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites keys also written by storeFlagPunchWithChargeCode, saveAuthenticationTypes
        // and saveCompanyDataToFile, so the latest writer wins; the company domain is left
        // unchanged.
        editor.putBoolean("trackPunchWithChargeCode", syncResponse.isTrackPunchWithChargeCodes());
        // Copied into a new HashSet, which collapses duplicates; a null list throws here.
        editor.putStringSet("authenticationTypes", new HashSet<>(syncResponse.getAuthenticationTypes()));
        editor.putString("companyTimeZone", syncResponse.getCompanyTimeZone());
        editor.apply();
    }

    @Override
    public String getAdminKioskPin() {
        // Falls back to a fixed default PIN when no kioskPin is stored in the company store.
        return sharedPreferences.getString("kioskPin","1234");
    }

}
