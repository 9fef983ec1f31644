/*
 * Sends a user key and a pass key to a fixed remote server through a Retrofit repository and hands
 * the outcome to a CallBack. The repository is built once in the constructor and reused by every
 * authorize call. Each call enqueues its request, so authorize returns before the result exists.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.repository.AuthorizationRepository;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorizationServiceImpl implements AuthorizationService {

    private final AuthorizationRepository repository;
    String ENDPOINT = "https://clockterminalauthentication.vendor.example";

    public AuthorizationServiceImpl(RetrofitCreator retrofitCreator) {

        repository = retrofitCreator.createForServer(ENDPOINT, AuthorizationRepository.class);
    }

    @Override
    public void authorize(String userKey, String passKey, CallBack callBack) {
        // Any HTTP response goes to onGetResponse, including error status codes; onError is
        // reached only when the request fails without a response, such as when the connection
        // cannot be made.
        repository.authorize(userKey, passKey).enqueue(new Callback<ResponseBody>() {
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
