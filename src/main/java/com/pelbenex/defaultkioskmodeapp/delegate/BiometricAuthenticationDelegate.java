/*
 * Runs a thumbprint check on a clock's sensor as a chain of asynchronous calls. verifyThumb sets
 * the sensor to verify mode, pushes the current employee's templates, switches to identify mode,
 * then reads one identify event and scores it. Each step starts the next only from its success
 * callback, and every failure ends in the caller's onError. The progress spinner is shared state
 * covering only the mode-set and push stages. After an identify result arrives, the sensor is put
 * back into verify mode without waiting for that call.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import android.util.Log;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.activity.biometric.BiometricAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.domain.biometric.BiometricTemplate;
import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiometricAuthenticationDelegate {
    private static final String TAG = "BiometricAuthenticationDelegate";

    /**
     * Both dependencies come from the constructor arguments; the fields are public, so other code
     * can replace them after construction.
     */
    public BiometricTemplateExpert biometricTemplateExpert;
    public ClockService clockService;
    /**
     * Null until registerProgressDialog runs, and pushTemplatesToSensor uses it without a check,
     * so registration must come before verifyThumb.
     */
    private ProgressDialogCreator progressDialog;

    @Inject
    public BiometricAuthenticationDelegate(BiometricTemplateExpert biometricTemplateExpert, ClockService clockService) {
        // Reads the static MainActivity.appComponent, so that component must already exist
        // whenever this delegate is constructed.
        MainActivity.appComponent.inject(this);
        this.biometricTemplateExpert = biometricTemplateExpert;
        this.clockService = clockService;
    }

    /**
     * Identification starts only after the push stage reports success, so a sensor without the
     * employee's templates is never asked to identify.
     */
    public void verifyThumb(final CallBack callBack) {
        pushTemplatesToSensor(new CallBack() {
            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                // The push stage's response is a locally built placeholder, so it is not passed on
                // to the caller.
                verifyThumbImpression(callBack);
            }

            @Override
            public void onError() {
                callBack.onError();
            }
        });
    }

    /**
     * Each call replaces the dialog creator, so the spinner appears over the most recently
     * registered activity.
     */
    public void registerProgressDialog(BiometricAuthenticationActivity activity) {
        this.progressDialog = new ProgressDialogCreator(activity);
    }

    /**
     * Starts the spinner, and pushTemplates dismisses it once the push call completes; every
     * failure before that dismisses it too.
     */
    private void pushTemplatesToSensor(final CallBack callBack) {
        progressDialog.startSpinner();
        // Only this first step goes through ClockService's CallBack form; the later steps enqueue
        // Retrofit calls directly.
        clockService.setSensorModeToVerify(new CallBack() {
            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                pushTemplates(callBack);
            }

            @Override
            public void onError() {
                progressDialog.dismissSpinner();
                callBack.onError();
            }
        });
    }

    private void pushTemplates(final CallBack callBack) {
        BiometricTemplate currentEmployeeTemplate = biometricTemplateExpert.getCurrentEmployeeTemplate();
        // An employee with empty templates causes no request: the spinner is dismissed and the
        // caller gets onError.
        if (currentEmployeeTemplate.getTemplates().length() > 0) {
            clockService.pushTemplatesToClock(currentEmployeeTemplate.getTemplates(), currentEmployeeTemplate.getCount())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                // The clock's own body is not forwarded; a fixed "status:ready"
                                // body with media type "text" stands in for it.
                                callBack.onGetResponse(Response.success(ResponseBody.create(MediaType.parse("text"), "status:ready")));
                            } else {
                                callBack.onError();
                            }
                            // Here the spinner is dismissed after the callback, which has already
                            // enqueued the identify-mode call; on the failure paths it is
                            // dismissed first.
                            progressDialog.dismissSpinner();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "Error while pushing templates to sensor");
                            progressDialog.dismissSpinner();
                            callBack.onError();
                        }
                    });
        } else {
            progressDialog.dismissSpinner();
            callBack.onError();
        }
    }

    private void verifyThumbImpression(final CallBack callBack) {
        clockService.setSensorModeToIdentify()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a 200 moves on to reading an identify event; any other status ends
                        // the flow with onError and leaves the sensor in identify mode.
                        if (response.code() == 200) {
                            getIdentifyEvent(callBack);
                        } else {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d(TAG, "Error while setting sensor mode");
                        callBack.onError();
                    }
                });
    }

    private void getIdentifyEvent(final CallBack callBack) {
        clockService.identifyImpression().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // A missing "Badge" or "Score" key throws JSONException, and a null body
                        // throws on string(); the catch below turns both into onError.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A match needs a non-blank badge and a score strictly above 70, so a
                        // score of 71 passes and 70 fails.
                        if (StringUtils.isNotBlank(jsonObject.getString("Badge"))
                                && jsonObject.getInt("Score") > 70) {
                            // This reset is fire-and-forget: both callbacks are empty, and the
                            // caller is notified without waiting for it.
                            clockService.setSensorModeToVerify(new CallBack() {
                                @Override
                                public void onGetResponse(Response<ResponseBody> response) {
                                    //DO NOTHING
                                }

                                @Override
                                public void onError() {
                                    //DO NOTHING
                                }
                            });
                            // string() above has already consumed this response's one-shot OkHttp
                            // body, so the caller should treat this call as the match signal
                            // rather than read the body again.
                            callBack.onGetResponse(response);
                        } else {
                            clockService.setSensorModeToVerify(new CallBack() {
                                @Override
                                public void onGetResponse(Response<ResponseBody> response) {
                                    //DO NOTHING
                                }

                                @Override
                                public void onError() {
                                    //DO NOTHING
                                }
                            });
                            callBack.onError();
                        }

                    } catch (Exception e) {
                        // This also catches any exception thrown by the caller's own
                        // onGetResponse, which then receives onError as well.
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "Error while identifying thumb impression");
                // On a network failure the sensor is also returned to verify mode before the
                // caller is told.
                clockService.setSensorModeToVerify(new CallBack() {
                    @Override
                    public void onGetResponse(Response<ResponseBody> response) {
                        //DO NOTHING
                    }

                    @Override
                    public void onError() {
                        //DO NOTHING
                    }
                });
                callBack.onError();
            }
        });
    }
}
