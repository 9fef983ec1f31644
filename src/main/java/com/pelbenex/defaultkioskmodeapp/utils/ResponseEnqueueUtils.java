package com.pelbenex.defaultkioskmodeapp.utils;

import com.pelbenex.defaultkioskmodeapp.service.CallBack;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a call in the background: any HTTP reply goes to onGetResponse, no reply to onError.
 */
public class ResponseEnqueueUtils {

    public static void enqueue(Call<ResponseBody> call, CallBack callBack) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                callBack.onGetResponse(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callBack.onError();
            }
        });
    }
}
