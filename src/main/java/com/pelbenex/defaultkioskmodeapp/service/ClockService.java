/*
 * Declares operations on the local clock device: keyboard stream, card reads, LED signals,
 * template capture, push and delete, and sensor mode changes. Methods that return a Call leave it
 * to the caller to execute or enqueue the request. readCard instead blocks until its own request
 * returns.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.exception.CardReadingException;
import com.pelbenex.defaultkioskmodeapp.model.CardResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ClockService {

    Call<ResponseBody> getKeyboardStream();

    CardResponse readCard() throws CardReadingException;

    void clearCardBuffer();

    void switchLED(String color);

    Call<ResponseBody> deleteTemplates(String id, String templates);

    Call<ResponseBody> captureTemplate(String id);

    Call<ResponseBody> pushTemplatesToClock(String templates, int id);

    void setSensorModeToVerify(CallBack callBack);

    Call<ResponseBody> setSensorModeToIdentify();

    Call<ResponseBody> identifyImpression();

    void showSuccessLED();

    void showErrorLED();
}
