package com.pelbenex.defaultkioskmodeapp.transformer;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * This class is used to transform the response in an
 * instance of the user classes provided as argument.
 *
 * @param <T> It can be any entity class in order
 *            to parse the super agent service response
 */
public class JSONTransformer<T> {

    private static final String TAG = JSONTransformer.class.getSimpleName();

    /**
     * This method is used to transform the response in an
     * instance of the user classes provided as argument.
     *
     * @param response service response
     * @param type     the type of the class
     * @return if the response is OK (200) return the response as
     * an instance of the provided class otherwise return null.
     */
    public static <T> T transform(Response<ResponseBody> response, Class<T> type) {

        try {
            // Only status 200 is parsed; any other code, including other 2xx codes, returns null,
            // as does an IOException while reading the body.
            if (response.code() == 200) {
                Gson gson = new Gson();
                // Gson returns null for an empty body.
                return gson.fromJson(response.body().string(), type);
            } else {
                return null;
            }
        } catch (IOException e) {
            Log.d(TAG, e.getMessage(), e);
        }
        return null;
    }
}
