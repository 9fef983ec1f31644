/*
 * Talks to the local clock device over HTTP through a ClockRepository built once for localhost,
 * and maps its endpoints onto ClockService operations. Most methods return the repository's Call
 * for the caller to run. readCard runs its request synchronously and parses the JSON into a
 * CardResponse. The LED methods send their requests on background threads and schedule an off
 * request one second later. setSensorModeToVerify chains two asynchronous requests, reading the
 * current mode before it changes it.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.exception.CardReadingException;
import com.pelbenex.defaultkioskmodeapp.model.CardResponse;
import com.pelbenex.defaultkioskmodeapp.repository.ClockRepository;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClockServiceImpl implements ClockService {

    private final ClockRepository clockRepository;
    /**
     * Every device request goes to this host, so the device services must listen on the same
     * machine as the app.
     */
    private final static String ENDPOINT = "https://localhost";

    @Inject
    public ClockServiceImpl(RetrofitCreator retrofitCreator) {
        this.clockRepository = retrofitCreator.create(ENDPOINT, ClockRepository.class);
    }

    @Override
    public Call<ResponseBody> getKeyboardStream() {
        return clockRepository.getKeyboardStream();
    }

    @Override
    public CardResponse readCard() throws CardReadingException {
        try {
            // Runs on the calling thread and blocks until the device answers. A null body throws
            // NullPointerException here, and that exception is wrapped below like any other
            // failure.
            String jsonResponse = clockRepository.getProxOneshot().execute().body()
                    .string();
            return extractValue(jsonResponse);
        } catch (Exception e) {
            // Network errors, a missing body and malformed JSON all become CardReadingException,
            // which keeps only the original message.
            throw new CardReadingException(e.getMessage());
        }
    }

    @Override
    public void clearCardBuffer() {
        try {
            // Each pass reads twice, once in the body and once in the condition. Draining stops
            // when a read returns null or throws, and the exception is swallowed so the caller
            // never sees it.
            do {
                readCard();
            } while (readCard() != null);
        } catch (CardReadingException e) {
            //eat this
        }
    }

    @Override
    public void switchLED(String color) {

        // An unrecognised color, for example "blue", matches no case in the private overload, so
        // no request is sent for either on or off.
        switchLED(color, "on");

        // Each call gets its own Timer thread. Calls at 0 ms and 500 ms send on, on, off at 1000
        // ms and off at 1500 ms, so the LED goes dark one second after the first call.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                switchLED(color, "off");
                // Ends the timer's thread after its one task.
                timer.cancel();
            }
        };
        // The delay is 1000 milliseconds, measured from the moment the on request is handed to its
        // thread, not from when the device answers.
        timer.schedule(task, 1000);
    }

    @Override
    public void showSuccessLED() {

        // Same one-second green flash as switchLED("green"), with the color fixed.
        switchLED("green", "on");

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                switchLED("green", "off");
                // Ends the timer's thread after its one task.
                timer.cancel();
            }
        };
        timer.schedule(task, 1000);
    }

    @Override
    public void showErrorLED() {

        // Same one-second red flash as switchLED("red"), with the color fixed.
        switchLED("red", "on");

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                switchLED("red", "off");
                // Ends the timer's thread after its one task.
                timer.cancel();
            }
        };
        timer.schedule(task, 1000);
    }

    @Override
    public Call<ResponseBody> captureTemplate(String secoundsString) {
        return clockRepository.CaptureTemplate(secoundsString);
    }

    @Override
    public Call<ResponseBody> pushTemplatesToClock(String templates, int userId) {
        // The numeric id is sent as text, so 42 becomes "42".
        return clockRepository.PushTemplates(String.valueOf(userId), templates);
    }

    @Override
    public void setSensorModeToVerify(CallBack callBack) {
        // Reads the current mode first, so the mode is changed only when needed.
        clockRepository.GetSensorMode().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // This is a substring test, so a body containing "Verify" anywhere counts as
                    // already in that mode. Reading the body consumes it.
                    if (!response.body().string().contains("Verify")){
                        clockRepository.SetSensorMode("Verify").enqueue(new Callback<ResponseBody>() {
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
                    else {
                        // A synthetic success response lets callers handle the already-Verify case
                        // and the just-switched case the same way.
                        callBack.onGetResponse(Response.success(ResponseBody.create(MediaType.parse("text"), "Status:success")));
                    }
                } catch (Exception e) {
                    // Errors while reading the body, including a null body, are reported as
                    // onError instead of escaping the callback.
                    callBack.onError();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onError();
            }
        });
    }

    @Override
    public Call<ResponseBody> setSensorModeToIdentify() {
        return clockRepository.SetSensorMode("Identify");
    }

    @Override
    public Call<ResponseBody> identifyImpression() {
        return clockRepository.GetIdentifyEvent();
    }

    @Override
    public Call<ResponseBody> deleteTemplates(String userId, String templateNumbers) {
        return clockRepository.DeleteTemplates(userId,templateNumbers);
    }

    /**
     * Only "green", "white" and "red" produce a request; "white" is reachable only through the
     * public switchLED.
     */
    private void switchLED(String color, String state) {
        Call<ResponseBody> call = null;
        switch (color) {
            case "green":
                call = clockRepository.switchGreenLED(state);
                break;
            case "white":
                call = clockRepository.switchWhiteLED(state);
                break;
            case "red":
                call = clockRepository.switchRedLED(state);
                break;
            default:
                break;
        }
        if (call != null)
            execute(call);
    }

    /**
     * Runs the blocking call on a new thread so neither the caller nor the Timer thread waits. The
     * response is discarded and an IOException is only printed.
     */
    private void execute(Call<ResponseBody> call) {
        new Thread(() -> {
            try {
                call.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Expects a JSON object with string fields readValue and source. A missing key makes getString
     * throw JSONException, which readCard wraps. For example, {"readValue":"abc","source":"x"}
     * yields CardResponse("abc","x").
     */
    private CardResponse extractValue(String jsonResponse) throws JSONException {

        if (jsonResponse != null) {

            JSONObject rootObject = new JSONObject(jsonResponse);
            return new CardResponse(rootObject.getString("readValue"), rootObject.getString("source"));
        }

        return null;
    }

}
