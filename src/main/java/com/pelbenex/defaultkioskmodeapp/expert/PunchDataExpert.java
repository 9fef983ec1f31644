/*
 * Loads the data for a clock punch either online or offline. Online, it asks the timesheet service
 * for an employee's initial data and passes the response on to the caller's callback. Offline, it
 * looks the employee up in the injected employee service. The constructor needs
 * MainActivity.appComponent to be set, because it injects employeeService from it before any
 * offline lookup.
 */
package com.pelbenex.defaultkioskmodeapp.expert;

import android.util.Log;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.exception.EmployeeNotFoundException;
import com.pelbenex.defaultkioskmodeapp.model.ClockInOutActivityData;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetService;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PunchDataExpert {
    private static final String TAG = "PunchDataExpert";

    private HourTimesheetService hourTimesheetService;

    @Inject
    public EmployeeServiceImpl employeeService;

    public PunchDataExpert() {
        // Fills employeeService; unlike BiometricTemplateExpert, there is no null check, so a
        // missing component throws NullPointerException here.
        MainActivity.appComponent.inject(this);
        this.hourTimesheetService = new HourTimesheetServiceImpl(new RetrofitCreator());
    }

    public void getDataOnline(String employeeId, CallBack callBack) {
        // Wraps the caller's callback so that an exception thrown while handling a response is
        // logged at debug level instead of reaching the service; errors pass through unchanged.
        hourTimesheetService.getInitialEmployeeData(employeeId, new CallBack() {

            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                try {
                    callBack.onGetResponse(response);
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage(), e);
                }
            }

            @Override
            public void onError() {
                callBack.onError();
            }
        });
    }

    /**
     * Always returns activity data: when the lookup throws EmployeeNotFoundException, the
     * exception is logged and a null employee is passed on with the given authentication result.
     */
    public ClockInOutActivityData getDataOffline(String employeeId, boolean authenticationSuccess) {
        Employee employee = null;
        try {
            employee = employeeService.findById(employeeId);
        } catch (EmployeeNotFoundException e) {
            Log.d(TAG, e.getMessage(), e);
        }

        return new ClockInOutActivityData(employee, authenticationSuccess);
    }

}
