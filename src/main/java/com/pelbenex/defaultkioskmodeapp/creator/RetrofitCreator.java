package com.pelbenex.defaultkioskmodeapp.creator;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pelbenex.defaultkioskmodeapp.MainActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit repositories. The factory methods are static and generic in their own right, so
 * they keep the repository type even when called through a raw RetrofitCreator reference.
 * Callbacks of enqueued calls run on the main thread.
 */
public class RetrofitCreator<T> {

    public static <R> R create(String url, Class<R> type) {
        return build(url, new OkHttpClient()).create(type);
    }

    /**
     * For the company and activation servers: each request carries the session that the last
     * sign-in stored, the cookie and the XSRF token, when there is one.
     */
    public static <R> R createForServer(String url, Class<R> type) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            SharedPreferences preferences = MainActivity.COMPANY_PREFERENCE;
            String cookie = preferences != null ? preferences.getString("cookie", null) : null;
            String token = preferences != null ? preferences.getString("token", null) : null;
            if (StringUtils.isNotEmpty(cookie)) {
                request.header("Cookie", cookie);
            }
            if (StringUtils.isNotEmpty(token)) {
                request.header("X-XSRF-TOKEN", token);
            }
            return chain.proceed(request.build());
        }).build();
        return build(url, client).create(type);
    }

    private static Retrofit build(String url, OkHttpClient client) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
