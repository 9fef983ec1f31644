/*
 * Receives either the raw HTTP response or a bare failure signal that carries no cause.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface CallBack {
    void onGetResponse(Response<ResponseBody> response);
    void onError();
}
