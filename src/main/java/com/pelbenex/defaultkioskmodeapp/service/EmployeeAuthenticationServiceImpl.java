/*
 * Authenticates employees against a server whose host is built from the company name given at
 * construction. Both methods read the authentication id and type from the model, enqueue the
 * matching repository request and forward the outcome to the CallBack. An exception thrown while
 * building or enqueuing the request is only logged at debug level, and in that case the callback
 * is never invoked.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import android.util.Log;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationModel;
import com.pelbenex.defaultkioskmodeapp.repository.HourTimesheetRepository;

import java.text.MessageFormat;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeAuthenticationServiceImpl implements EmployeeAuthenticationService {

    private final HourTimesheetRepository repository;
    private static final String TAG = EmployeeAuthenticationServiceImpl.class.getSimpleName();
    private String BASE_URL = "https://{0}.vendor.example";

    @Inject
    public EmployeeAuthenticationServiceImpl(RetrofitCreator retrofitCreator, String companyName) {
        // MainActivity.appComponent is a static field and must already be set when this
        // constructor runs, or this line throws.
        MainActivity.appComponent.inject(this);
        String URL = MessageFormat.format(BASE_URL, companyName);
        repository = retrofitCreator.create(URL, HourTimesheetRepository.class);
    }

    @Override
    public void authenticateEmployee(EmployeeAuthenticationModel employeeAuthenticationModel, CallBack callBack) {
        try {
            // A null model throws NullPointerException here; it is caught below, so the caller's
            // callback stays silent.
            repository.authenticateEmployee(employeeAuthenticationModel.getAuthenticationId(), employeeAuthenticationModel.getAuthenticationType()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    callBack.onGetResponse(response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callBack.onError();
                }
            });

        } catch (Exception e) {
            // Logs only at debug level, so the failure can go unnoticed in builds that filter
            // debug logs.
            Log.d(TAG, e.getMessage(), e);
        }

    }

    @Override
    public void authenticateEmployeeWithoutSecurityContext(EmployeeAuthenticationModel employeeAuthenticationModel, CallBack callBack) {
        try {
            // Same flow as authenticateEmployee, calling the repository's separate endpoint that
            // carries no security context.
            repository.authenticateEmployeeWithoutSecurityContext(employeeAuthenticationModel.getAuthenticationId(), employeeAuthenticationModel.getAuthenticationType()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    callBack.onGetResponse(response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callBack.onError();
                }
            });

        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e);
        }

    }


}
