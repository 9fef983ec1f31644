/*
 * Lets an employee authenticate at the kiosk by PIN before moving on to CaptureTemplateActivity.
 * The constructor injects dependencies and builds the authentication service. onCreate asks the
 * delegate for the configured authentication types, which decide the visible prompts, then starts
 * a KeyPadThread whose broadcasts ResponseReceiver turns into PIN edits. Both the enter key and
 * the on-screen verify button lead to verifyPin. Its server answer drives either
 * employeeAuthenticated or employeeNotAuthenticated, and each of those also sets the LED and plays
 * a sound. onDestroy stops the thread and unregisters the receiver that onCreate registered.
 */
package com.pelbenex.defaultkioskmodeapp.activity.enrollment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.activity.AdminSettingsActivity;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.delegate.EnrollmentActivityDelegate;
import com.pelbenex.defaultkioskmodeapp.expert.MediaPlayerExpert;
import com.pelbenex.defaultkioskmodeapp.model.ClockAuthenticationType;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationModel;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationResponse;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.EmployeeAuthenticationService;
import com.pelbenex.defaultkioskmodeapp.service.EmployeeAuthenticationServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;
import com.pelbenex.defaultkioskmodeapp.thread.KeyPadThread;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;
import com.pelbenex.defaultkioskmodeapp.utils.KeyPadButton;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class EnrollmentActivity extends AppCompatActivity {

    @Inject
    public SharedPreferenceServiceImpl
            sharedPreferenceServiceImpl;

    @Inject
    public JSONTransformer transformer;

    @Inject
    public EnrollmentActivityDelegate enrollmentActivityDelegate;

    @Inject
    public ClockService clockService;

    private MediaPlayerExpert mediaPlayer;

    private ProgressDialogCreator progressDialog;

    private EmployeeAuthenticationService employeeAuthenticationService;
    private static final String TAG = EnrollmentActivity.class.getSimpleName();
    
    private ResponseReceiver responseReciever;

    private KeyPadThread keypadThread;

    public EnrollmentActivity() {
        MainActivity.appComponent.inject(this);
        keypadThread = new KeyPadThread(this);
        responseReciever = new ResponseReceiver();
        // The domain is read once, so this activity instance keeps using the domain that was
        // stored when it was constructed.
        employeeAuthenticationService = new EmployeeAuthenticationServiceImpl(new RetrofitCreator<>(), sharedPreferenceServiceImpl.getCompanyDomain());
        mediaPlayer = new MediaPlayerExpert(this);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; goBack finishes this one and opens
        // AdminSettingsActivity instead.
        goBack(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrollment_activity);
        progressDialog = new ProgressDialogCreator(this);
        showAuthenticationTypes();
        registerKeyPadThread();
    }

    private void showAuthenticationTypes() {
        enrollmentActivityDelegate.fetchAuthenticationTypes(new CallBack() {
            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                // A null list leaves every view in its layout default; the same list feeds both
                // the prompt text and the choice of visible views.
                List list  = transformer.transform(response, List.class);
                if(list != null) {
                    TextView textView = findViewById(R.id.authenticationTypeView);
                    textView.setText(enrollmentActivityDelegate.getAuthenticationText(list));
                    updateUIByAuthenticationType(list);
                }
            }

            // Failures to fetch the types are ignored, so the screen keeps its layout defaults.
            @Override
            public void onError() {

            }
        });
    }


    private void registerKeyPadThread() {
        keypadThread = new KeyPadThread(this);
        keypadThread.start();
        // The receiver gets only broadcasts carrying KeyPadThread.KEYPAD_ACTION in the default
        // category, and it stays registered until onDestroy.
        IntentFilter filter = new IntentFilter(KeyPadThread.KEYPAD_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(responseReciever, filter);
    }

    /**
     * Non-static so it can reach findViewById; the PIN lives only in the text of pinTextView.
     */
    public class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message=  intent.getStringExtra(KeyPadThread.PARAM_OUT_MSG);
            message = message.trim();
            // Maps the raw key code to a button value; a null value, which every branch checks,
            // means the key is ignored. Trace with "123" shown: "4" gives "1234", "clear" gives
            // "12", and "enter" opens the error dialog because the length is under 4. Clear on an
            // empty PIN changes nothing.
            String buttonValue = KeyPadButton.getValueOfKeyByKeyCode(message);
            TextView pinCode = findViewById(R.id.pinTextView);
            String pin = pinCode.getText().toString();
            if(buttonValue != null && buttonValue.equals("clear")) {
                if(pin.length() > 0)
                    pin = pin.substring(0, pin.length()-1);
            } else if(buttonValue != null && buttonValue.equals("enter") && pin.length() < 4) {
                openErrorDialog(true);
            } else if(buttonValue != null && buttonValue.equals("enter") && pin.length() >= 4) {
                verifyPin(null);
            } else {
                if(buttonValue != null)
                    pin = pin.concat(buttonValue);
            }
            pinCode.setText(pin);
        }
    }



    /**
     * The card layout shows the swipe image and prompt, and adds the PIN field and verify button
     * only when the delegate's text contains "OR". Any other type list gets the PIN-only layout,
     * with its prompt in txtview.
     */
    private void updateUIByAuthenticationType(List<String> authenticationType) {
        if(enrollmentActivityDelegate.isCardType(authenticationType)) {
            findViewById(R.id.swipeImage).setVisibility(View.VISIBLE);
            TextView prompt = findViewById(R.id.authenticationTypeView);
            prompt.setVisibility(View.VISIBLE);
            prompt.setText(enrollmentActivityDelegate.getAuthenticationText(authenticationType));
            if(enrollmentActivityDelegate.getAuthenticationText(authenticationType).contains("OR")) {
                findViewById(R.id.verifyButton).setVisibility(View.VISIBLE);
                findViewById(R.id.pinTextView).setVisibility(View.VISIBLE);
            }
        } else {
            TextView prompt = findViewById(R.id.txtview);
            prompt.setText(enrollmentActivityDelegate.getAuthenticationText(authenticationType));
            findViewById(R.id.txtview).setVisibility(View.VISIBLE);
            findViewById(R.id.verifyButton).setVisibility(View.VISIBLE);
            findViewById(R.id.pinTextView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * goBack only picks the button label: "OK" for a too-short PIN and "Retry" after a rejected
     * one. The click handler is empty, and the Handler below dismisses the dialog after 4000 ms.
     */
    private void openErrorDialog(boolean goBack) {
        Dialog dialog = new AwesomeErrorDialog(this)
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>INVALID PIN<b></Big>")))
                .setTitle("ERROR!").setButtonText(goBack ? "OK" : "Retry")
                .setErrorButtonClick(() -> {

                }).show();
        dialog.getWindow().setLayout(300, WindowManager.LayoutParams.WRAP_CONTENT);
        new Handler().postDelayed(dialog::dismiss, 4000);
    }

    private void employeeAuthenticated() {
        progressDialog.dismissSpinner();
        // finish only marks the activity to close, so the sound, the LED change and the start of
        // CaptureTemplateActivity below still run.
        this.finish();
        mediaPlayer.playSuccessSound();
        clockService.switchLED("green");
        startActivity(new Intent(this, CaptureTemplateActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Errors from terminate are logged and swallowed so that unregisterReceiver below
            // still runs.
            if(keypadThread != null)
                keypadThread.terminate();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e);
        }
        unregisterReceiver(responseReciever);
    }

    private void employeeNotAuthenticated() {
        openErrorDialog(false);
        clockService.switchLED("red");
        mediaPlayer.playFailureSound();
        progressDialog.dismissSpinner();
    }

    /**
     * Takes a View so the layout can bind it as a click handler; onBackPressed passes null, which
     * is unused.
     */
    public void goBack(View view) {
        finish();
        startActivity(new Intent(this, AdminSettingsActivity.class));
    }

    public void verifyPin(View view) {
        TextView pinView = findViewById(R.id.pinTextView);
        // TextView.length counts the characters shown, so at least 4 digits are needed before any
        // request is sent.
        if(pinView.length() < 4) {
            openErrorDialog(true);
        } else {
            progressDialog.startSpinner();
            employeeAuthenticationService.authenticateEmployeeWithoutSecurityContext(new EmployeeAuthenticationModel(pinView.getText().toString(), ClockAuthenticationType.getClockAuthenticationType("PIN")), new CallBack() {
                @Override
                public void onGetResponse(final Response<ResponseBody> response) {
                    try {
                        // A response whose parsed id is null counts as a rejected PIN. A missing
                        // body or bad JSON throws instead, which only hides the spinner and logs,
                        // with no dialog, LED or sound.
                        EmployeeAuthenticationResponse authenticationResponse = new Gson().fromJson(response.body().string(), EmployeeAuthenticationResponse.class);
                        if(authenticationResponse.getId() == null)
                            employeeNotAuthenticated();
                        else{
                            // The employee data is saved before the switch to
                            // CaptureTemplateActivity.
                            sharedPreferenceServiceImpl.storeEmplyeeDataInFileForEnrollmentActivity(authenticationResponse);
                            employeeAuthenticated();
                        }
                    } catch (Exception e) {
                        progressDialog.dismissSpinner();
                        Log.d(TAG, e.getMessage(), e);
                    }
                }

                // A failed request only hides the spinner; the PIN stays in the field for another
                // try.
                @Override
                public void onError() {
                    progressDialog.dismissSpinner();
                }
            });
        }
    }
}
