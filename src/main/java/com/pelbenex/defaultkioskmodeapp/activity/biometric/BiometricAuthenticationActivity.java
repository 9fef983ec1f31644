/*
 * Runs a fingerprint check as soon as the screen opens and sends the user on according to the
 * result. onCreate calls authenticate, which hands a callback to the injected delegate. A response
 * lights the success LED, plays the success sound and opens the clock in/out screen. An error
 * lights the error LED, plays the failure sound and shows a timed error dialog that returns to the
 * PIN screen. Both outcomes also ask the clock service to delete the templates held for the four
 * fixed badge ids.
 */
package com.pelbenex.defaultkioskmodeapp.activity.biometric;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.activity.ClockInOutActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.delegate.BiometricAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.expert.MediaPlayerExpert;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;

import java.util.Objects;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class BiometricAuthenticationActivity extends AppCompatActivity {
    private static final String TAG = BiometricAuthenticationActivity.class.getSimpleName();

    @Inject
    public BiometricAuthenticationDelegate authenticationDelegate;
    @Inject
    public ClockService clockService;
    @Inject
    public SharedPreferenceServiceImpl sharedPreferenceService;

    private MediaPlayerExpert mediaPlayerExpert;
    /**
     * Set when OK is tapped, so the delayed auto-close in invalidInput does not run goBack a
     * second time.
     */
    private boolean closeModelBox = false;
    public BiometricTemplateExpert biometricTemplateExpert;

    {
        // Injection has to come first: the template expert built below takes the injected
        // preference service, which would still be null before this call.
        MainActivity.appComponent.inject(this);
        this.mediaPlayerExpert = new MediaPlayerExpert(this);
        this.biometricTemplateExpert = new BiometricTemplateExpert(sharedPreferenceService);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric_authenticate);
        authenticate();
    }

    /**
     * Left empty so the back key does nothing; the screen is left only through the result paths.
     */
    @Override
    public void onBackPressed() {

    }

    private void authenticate() {
        authenticationDelegate.registerProgressDialog(this);
        authenticationDelegate.verifyThumb(new CallBack() {
            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                showSuccess();
                moveToPunchPage();
            }

            @Override
            public void onError() {
                showError();
                // An empty template string for the current employee means there was nothing to
                // match against. That case gets a wider, slower dialog (450 px, text size 23, 5000
                // ms); any other failure gets the short one (250 px, 26, 1000 ms).
                if (biometricTemplateExpert.getCurrentEmployeeTemplate().getTemplates().length() == 0) {
                    invalidInput("No finger print template(s) are saved for this employee. Please contact your administrator.", 450, 23, 5000);
                } else {
                    invalidInput("Bad Input", 250, 26, 1000);
                }
            }
        });
    }

    /**
     * Returns to the PIN screen on OK or after delayMillis, whichever comes first; the flag stops
     * the timer from calling goBack again after OK.
     */
    private void invalidInput(String message, int layoutWidth, int messageTextSize, int delayMillis) {
        AwesomeErrorDialog dialog = new AwesomeErrorDialog(this)
                .setTitle(Html.fromHtml("<Big>Error!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>" + message + "<b></Big>")))
                .setMessageTextSize(messageTextSize)
                .setButtonText("OK");
        dialog.setErrorButtonClick(() -> {
            closeModelBox = true;
            goBack(null);
        });
        // The shown dialog's window gets the given width and a height that wraps its content;
        // requireNonNull makes a missing window fail with NullPointerException.
        Objects.requireNonNull(dialog.show().getWindow()).setLayout(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        new Handler().postDelayed(() -> {
            if (closeModelBox) {
                return;
            }
            goBack(null);
        }, delayMillis);
    }

    /**
     * The View parameter is not read; calls in this class pass null.
     */
    public void goBack(View view) {
        finish();
        startActivity(new Intent(BiometricAuthenticationActivity.this, PINCodeActivity.class));
    }

    /**
     * finish() closes this screen so it is not left beneath the clock in/out screen.
     */
    private void moveToPunchPage() {
        finish();
        startActivity(new Intent(this, ClockInOutActivity.class));
    }

    private void showSuccess() {
        clockService.showSuccessLED();
        mediaPlayerExpert.playSuccessSound();
        deleteTemplatesFromSensor();
    }

    /**
     * Both callbacks are empty, so the outcome of the delete is ignored and does not hold up
     * navigation.
     */
    private void deleteTemplatesFromSensor() {
        clockService.deleteTemplates(String.valueOf(4), badgeIdsToDeleteTemplatesFromSensor())
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    private void showError() {
        clockService.showErrorLED();
        mediaPlayerExpert.playFailureSound();
        deleteTemplatesFromSensor();
    }

    /**
     * The same four ids that CaptureTemplateActivity.getBadgeId returns for slots 0 to 3, joined
     * by x.
     */
    private String badgeIdsToDeleteTemplatesFromSensor() {
        return "1111x2222x3333x4444";
    }
}
