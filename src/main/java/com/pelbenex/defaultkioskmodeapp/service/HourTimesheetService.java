/*
 * Declares timesheet operations against the company server: saving punches, loading employee and
 * clock data, submitting or withdrawing a timesheet for a date, and syncing. Methods taking a
 * CallBack run asynchronously; methods returning a Call let the caller decide how to run it.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface HourTimesheetService
{
    void savePunch(PunchModel punchDTO, CallBack callBack);

    void getInitialEmployeeData(final String employeeId, CallBack callBack);

    void getClockInitialData(CallBack callBack);

    void submitTimesheet(String entryDate, CallBack callBack);

    void unSubmitTimesheet(String entryDate, CallBack callBack);

    Call<ResponseBody> syncClockData(List<PunchModel> unSyncedPunches);

    void getAuthenticationTypes(CallBack callBack);

    void saveEmployeeTemplates(List<String> templateModels, String employeePunchNumber, CallBack callBack);

    Call<ResponseBody> syncPunches(List<PunchModel> unSyncedPunches);

    Call<ResponseBody> syncEmployees();
}
