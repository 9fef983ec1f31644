/*
 * Retrofit endpoint that authenticates the time clock, posting to a path keyed by its MAC address
 * with the code sent as an HTTP header.
 */
package com.pelbenex.defaultkioskmodeapp.repository;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthorizationRepository {

    @POST("/timeclock/{macAddress}/authenticate")
    Call<ResponseBody> authorize(@Header("code") String code, @Path("macAddress") String macAddress);
}
