package com.pelbenex.defaultkioskmodeapp.repository;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * The clock's hardware service on this device: keypad event stream, card reader, LEDs and the
 * fingerprint sensor.
 */
public interface ClockRepository {

    /**
     * Server-sent events, one "data: {"pressedKeycodes":"30"}" line per key press; streamed, so
     * the body is read as it arrives.
     */
    @Streaming
    @GET("/keypad/events")
    Call<ResponseBody> getKeyboardStream();

    /**
     * One card read: {"readValue": ..., "source": "HID Prox" or "MagSwipe"}.
     */
    @GET("/reader/oneshot")
    Call<ResponseBody> getProxOneshot();

    @POST("/leds/green/{state}")
    Call<ResponseBody> switchGreenLED(@Path("state") String state);

    @POST("/leds/white/{state}")
    Call<ResponseBody> switchWhiteLED(@Path("state") String state);

    @POST("/leds/red/{state}")
    Call<ResponseBody> switchRedLED(@Path("state") String state);

    /**
     * Captures one finger for the given badge: {"Quality": n, "packets": [template]}.
     */
    @POST("/sensor/capture")
    Call<ResponseBody> CaptureTemplate(@Query("badge") String badge);

    @FormUrlEncoded
    @POST("/sensor/templates")
    Call<ResponseBody> PushTemplates(@Field("badge") String badge, @Field("templates") String templates);

    @GET("/sensor/mode")
    Call<ResponseBody> GetSensorMode();

    @POST("/sensor/mode/{mode}")
    Call<ResponseBody> SetSensorMode(@Path("mode") String mode);

    /**
     * Waits for a finger and answers {"Badge": ..., "Score": n}.
     */
    @GET("/sensor/identify")
    Call<ResponseBody> GetIdentifyEvent();

    @DELETE("/sensor/templates")
    Call<ResponseBody> DeleteTemplates(@Query("badge") String badge, @Query("templates") String templates);
}
