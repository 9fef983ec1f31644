/*
 * Fetches a clock's startup data and its authentication types through HourTimesheetService.
 * saveClockInitialData converts the reply to ClockInitialData, stores the charge-code punch flag
 * in shared preferences and saves the employee list. saveCompanyAuthenticationTypes hands its
 * reply to the caller unchanged. The three @Inject fields come from the app component in the
 * constructor, while the timesheet service is built directly with a new RetrofitCreator.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.domain.ClockInitialData;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetService;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ClockAuthenticationDelegate {
    @Inject
    public EmployeeServiceImpl employeeService;
    @Inject
    public SharedPreferenceService sharedPreferenceService;
    @Inject
    public JSONTransformer transformer;
    private final HourTimesheetService hourTimesheetService;

    public ClockAuthenticationDelegate() {
        MainActivity.appComponent.inject(this);
        // Built per delegate rather than injected, so it cannot be swapped through the component.
        hourTimesheetService = new HourTimesheetServiceImpl(new RetrofitCreator<>());
    }

    /**
     * Returns as soon as the request is queued; storing happens later in the callback, and the
     * caller is not told when it is done.
     */
    public void saveClockInitialData() {
        hourTimesheetService.getClockInitialData(new CallBack() {
            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                ClockInitialData clockInitialData = transformer.transform(response, ClockInitialData.class);
                // A reply the transformer cannot turn into ClockInitialData yields null here, and
                // then neither the flag nor the employees are stored.
                if (clockInitialData != null) {
                    sharedPreferenceService.storeFlagPunchWithChargeCode(clockInitialData.isTrackPunchWithChargeCode());
                    employeeService.saveAll(clockInitialData.getEmployees());
                }
            }

            // Failures are dropped here, so a failed fetch leaves the stored flag and employees as
            // they were.
            @Override
            public void onError() {

            }
        });
    }

    public void saveCompanyAuthenticationTypes(final CallBack callBack) {
        hourTimesheetService.getAuthenticationTypes(new CallBack() {
            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                callBack.onGetResponse(response);
            }

            @Override
            public void onError() {
                callBack.onError();
            }
        });
    }
}
