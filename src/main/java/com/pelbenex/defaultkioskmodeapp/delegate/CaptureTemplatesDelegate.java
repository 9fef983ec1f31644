/*
 * Asks the clock service to run a template-capture scan on the clock with the given id and passes
 * the result back through the caller's CallBack. clockService is filled by the app component
 * during construction.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptureTemplatesDelegate {
    @Inject
    public ClockService clockService;
    String employeeTemplates;

    public CaptureTemplatesDelegate() {
        // Fills the @Inject clockService field, so MainActivity.appComponent must exist before
        // this delegate is constructed.
        MainActivity.appComponent.inject(this);
    }

    /**
     * Every HTTP reply, error codes included, goes to onGetResponse, and a network failure to
     * onError.
     */
    public void startCaptureScan(String clockId, final CallBack callBack) {
        clockService.captureTemplate(clockId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                callBack.onGetResponse(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onError();
            }
        });
    }
}
