/*
 * Runs the kiosk's PIN entry screen: a keypad thread broadcasts key codes that the inner receiver
 * turns into digits, clear or enter, building the PIN either in the on-screen field or, while the
 * admin unlock dialog is open, in that dialog. On enter with at least four characters, verify
 * checks connectivity and, when online, authenticates the PIN remotely; a failed call, an
 * unreadable reply or no network falls back to a local employee lookup. A match stores the
 * employee, plays a sound, lights the LED green and moves on to the biometric or clock in/out
 * screen, while a miss shows an error, lights the LED red and keeps this screen open. The injected
 * services are set at the start of onCreate, before anything else reads them.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextClock;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.activity.biometric.BiometricAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.creator.ErrorToast;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.exception.EmployeeNotFoundException;
import com.pelbenex.defaultkioskmodeapp.expert.MediaPlayerExpert;
import com.pelbenex.defaultkioskmodeapp.model.ClockAuthenticationType;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationModel;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationResponse;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.EmployeeAuthenticationService;
import com.pelbenex.defaultkioskmodeapp.service.EmployeeAuthenticationServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.thread.KeyPadThread;
import com.pelbenex.defaultkioskmodeapp.utils.InternetUtils;
import com.pelbenex.defaultkioskmodeapp.utils.KeyPadButton;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomePinDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class PINCodeActivity extends AppCompatActivity {

    private MediaPlayerExpert mediaPlayer;
    private static final String TAG = PINCodeActivity.class.getSimpleName();

    @Inject
    public EmployeeServiceImpl employeeService;

    @Inject
    public SharedPreferenceService sharedPreferences;

    @Inject
    public ClockService clockService;

    private KeyPadThread keypadThread;
    private ProgressDialogCreator progressDialog;
    private EmployeeAuthenticationService employeeAuthenticationService;

    /**
     * Listens for keypad broadcasts; registered in registerKeyPadThread and unregistered in
     * onDestroy.
     */
    private ResponseReceiver responseReciever = new ResponseReceiver();

    /**
     * True while the admin unlock PIN dialog is open: keypad input then goes to that dialog and
     * enter is not acted on. Set in exit and cleared only by the dialog's Cancel button.
     */
    private boolean dialogInput = false;

    private AwesomePinDialog pinDialog;

    public PINCodeActivity() {
        mediaPlayer = new MediaPlayerExpert(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, since setCompanyTime and the authentication service both
        // read sharedPreferences.
        MainActivity.appComponent.inject(this);
        setContentView(R.layout.activity_pincode);
        registerKeyPadThread();
        setCompanyTime();
        // The remote service is bound to the company domain read from preferences at this moment,
        // once per activity creation.
        employeeAuthenticationService = new EmployeeAuthenticationServiceImpl(new RetrofitCreator<>(), sharedPreferences.getCompanyDomain());
        progressDialog = new ProgressDialogCreator(this);
    }

    private void registerKeyPadThread() {
        keypadThread = new KeyPadThread(this);
        keypadThread.start();
        // The receiver gets only broadcasts carrying the keypad thread's action.
        IntentFilter filter = new IntentFilter(KeyPadThread.KEYPAD_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(responseReciever, filter);
    }

    /**
     * Shows the clock and the date in the company's stored time zone rather than the device's; the
     * date text is set once here, while the TextClock keeps itself current.
     */
    private void setCompanyTime() {
        String companyTimezoneId = sharedPreferences.getCompanyTimezone();
        ((TextClock) findViewById(R.id.clock)).setTimeZone(companyTimezoneId);
        TextView date = findViewById(R.id.current_Day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");
        // Formatter and calendar both use the company zone, so near midnight the shown day matches
        // the company's local date, not the device's.
        dateFormat.setTimeZone(TimeZone.getTimeZone(companyTimezoneId));
        date.setText(dateFormat.format(Calendar.getInstance(TimeZone.getTimeZone(companyTimezoneId)).getTime()));
    }

    /**
     * Can be called with a null view, as the keypad receiver does; the view is not read. The
     * spinner started here is dismissed on the rejection path, while success finishes the
     * activity.
     */
    public void verify(View view) {

        progressDialog.startSpinner();

        TextView textInput = findViewById(R.id.pin_field);

        // Blocks until the connectivity check reports back; see isNetworkConnected.
        boolean networkConnected = isNetworkConnected();

        sharedPreferences.storeNetworkStatus(networkConnected);

        if (networkConnected) {
            // Sends the typed PIN with the PIN authentication type; the callback either handles
            // the server reply or falls back to the local lookup.
            employeeAuthenticationService.authenticateEmployee(new EmployeeAuthenticationModel(
                    textInput.getText().toString(), ClockAuthenticationType.getClockAuthenticationType("PIN")), new CallBack() {
                @Override
                public void onGetResponse(Response<ResponseBody> response) {
                    try {
                        // Any failure reading or parsing the body, a null body included, lands in
                        // the catch below and triggers the local lookup.
                        EmployeeAuthenticationResponse employeeAuthentication = new Gson().fromJson(response.body().string(), EmployeeAuthenticationResponse.class);
                        // Cookie and token are put on the response object first, so the employee
                        // data stored below carries them.
                        setCookieAndToken(response, employeeAuthentication);
                        // A reply without an id means the server rejected the PIN; this case does
                        // not fall back to the local lookup.
                        if (employeeAuthentication.getId() == null) {
                            employeeNotAuthenticated();
                        } else {
                            sharedPreferences.storeEmplyeeDataInFile(employeeAuthentication);
                            sharedPreferences.storeEmployeeTemplatesAndRoles(employeeAuthentication);
                            employeeAuthenticated();
                        }
                    } catch (Exception ex) {
                        // Retries the same PIN against the local employee store.
                        getEmployee(textInput.getText().toString());
                        Log.d(TAG, ex.getMessage(), ex);
                    }
                }

                @Override
                public void onError() {
                    // A failed request also uses the local lookup.
                    getEmployee(textInput.getText().toString());
                }
            });
        } else {
            getEmployee(textInput.getText().toString());
        }
    }

    /**
     * Joins all Set-Cookie values and takes the text between "XSRF-TOKEN=" and the next ";"; for
     * "XSRF-TOKEN=abc; Path=/" the token is "abc", and it is null when either marker is absent.
     */
    private void setCookieAndToken(Response<ResponseBody> response, EmployeeAuthenticationResponse employeeAuthentication) {
        employeeAuthentication.setCookie(getCookie(response.headers().values("Set-Cookie")));
        employeeAuthentication.setToken(StringUtils.substringBetween(employeeAuthentication.getCookie(), "XSRF-TOKEN=", ";"));
    }

    /**
     * An admin with no stored biometric templates goes straight to clock in/out even when "Bio
     * Metric" is enabled; anyone else goes to biometric authentication when "Bio Metric" is
     * enabled and to clock in/out otherwise. Every branch finishes this activity.
     */
    private void employeeAuthenticated() {
        mediaPlayer.playSuccessSound();
        clockService.switchLED("green");
        if (sharedPreferences.getEmployeeRoles().contains("admin") && sharedPreferences.getBiometricTemplates().size() == 0
                && sharedPreferences.getAuthenticationTypes().contains("Bio Metric")) {
            startActivity(new Intent(this, ClockInOutActivity.class));
        } else if (sharedPreferences.getAuthenticationTypes().contains("Bio Metric")) {
            Intent intent = new Intent(this, BiometricAuthenticationActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ClockInOutActivity.class));
        }
        finish();
    }

    /**
     * Keeps the activity open so the PIN can be entered again, and dismisses the spinner started
     * in verify.
     */
    private void employeeNotAuthenticated() {
        openErrorDialog(false);
        clockService.switchLED("red");
        mediaPlayer.playFailureSound();
        progressDialog.dismissSpinner();
    }

    /**
     * When neither card type is enabled, Cancel opens the admin unlock flow in exit; otherwise it
     * closes this screen and returns to employee authentication.
     */
    public void cancel(View view) {
        if (!sharedPreferences.getAuthenticationTypes().contains("Magnetic Strip Card") && !sharedPreferences.getAuthenticationTypes().contains("Proximity Card"))
            exit();
        else {
            finish();
            startActivity(new Intent(this, EmployeeAuthenticationActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the keypad thread and then removes the receiver; each step has its own try so a
        // failure in one does not skip the other.
        try {
            if (keypadThread != null)
                keypadThread.terminate();
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage(), ex);
        }
        try {
            // Exceptions here are ignored, such as the one unregisterReceiver throws for a
            // receiver that is not registered.
            unregisterReceiver(responseReciever);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing, so the user stays on this screen.
        return;
    }

    /**
     * Joins the header values with no separator; an empty list gives an empty string.
     */
    private String getCookie(List<String> cookieList) {
        StringBuilder cookieBuilder = new StringBuilder();
        for (String perCookie : cookieList) {
            cookieBuilder.append(perCookie);
        }
        return cookieBuilder.toString();
    }

    public class ResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String intentMessage = intent.getStringExtra(KeyPadThread.PARAM_OUT_MSG);
            // The raw message is trimmed and mapped to a key name; a null key matches none of the
            // branches below, leaving the text unchanged.
            String key = KeyPadButton.getValueOfKeyByKeyCode(intentMessage.trim());

            TextView textView;

            // Input goes to the admin PIN dialog while it is open, otherwise to the main PIN
            // field.
            if (dialogInput) {
                textView = pinDialog.getTvPin();
            } else {
                textView = findViewById(R.id.pin_field);
            }

            String data = textView.getText().toString();

            // clear removes the last character; on empty text nothing changes.
            if (key != null && key.equals("clear")) {
                if (data.length() > 0)
                    data = data.substring(0, data.length() - 1);
            } else if (!dialogInput && key != null && key.equals("enter") && data.length() < 4) {
                // enter on the main field with fewer than four characters shows the error dialog
                // instead of verifying: "123" is rejected, "1234" is sent.
                openErrorDialog(true);
            } else if (!dialogInput && key != null && key.equals("enter") && data.length() >= 4) {
                // verify reads the field itself, so the setText below just writes back the
                // unchanged text.
                verify(null);
            } else if (key != null && !key.equals("enter")) {
                // Any key other than enter is appended; inside the dialog, enter is ignored
                // because the branches above require dialogInput to be false.
                data = data.concat(key);
            }

            textView.setText(data);

        }

    }

    /**
     * true labels the button "OK" (short PIN from the keypad), false labels it "Retry" (rejected
     * by server or local lookup). The dialog is 300 px wide and closes itself after 4 seconds; its
     * button does nothing more.
     */
    private void openErrorDialog(boolean isDialogInput) {
        String buttonText = isDialogInput ? "OK" : "Retry";
        Dialog dialog = new AwesomeErrorDialog(this).setMessage(String.valueOf(Html.fromHtml("<Big><b>INVALID PIN<b></Big>")))
                .setTitle("ERROR!").setButtonText(buttonText).setErrorButtonClick(() -> {
                }).show();
        dialog.getWindow().setLayout(300, WindowManager.LayoutParams.WRAP_CONTENT);
        new Handler().postDelayed(dialog::dismiss, 4000);
    }

    /**
     * Returns false at once when the system reports no active network. Otherwise it blocks the
     * calling thread on this activity's monitor until the second InternetUtils callback calls
     * notify, and returns the last value written to the array; an interrupt ends the wait early
     * with whatever the array holds.
     */
    private synchronized boolean isNetworkConnected() {
        // A one-element array lets the lambdas write the result that this method returns.
        final boolean[] networkConnected = {false};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                new InternetUtils(connectionResult -> {
                    networkConnected[0] = connectionResult;
                });
                new InternetUtils(connectionResult -> {
                    networkConnected[0] = connectionResult;
                    synchronized (this) {
                        notify();
                    }
                });
                // wait needs this activity's monitor, which the synchronized method already holds.
                wait();
            }
        } catch (InterruptedException ex) {
            Log.d(TAG, ex.getMessage(), ex);
        }
        return networkConnected[0];
    }

    /**
     * Local lookup by PIN: EmployeeNotFoundException leads to the rejection path, and a found
     * employee is stored and handled like a server success.
     */
    private void getEmployee(String pin) {
        Employee employee = null;
        try {
            employee = employeeService.findByAuthenticationId(pin);
        } catch (EmployeeNotFoundException enfex) {
            employeeNotAuthenticated();
        }
        if (employee != null) {
            sharedPreferences.storeEmplyeeDataInFile(employee);
            employeeAuthenticated();
        }
    }

    /**
     * While a sync is running, shows a warning instead of the unlock dialog. Otherwise opens a PIN
     * dialog: the admin kiosk PIN stops lock task mode and finishes this activity and those below
     * it with the same affinity, while a wrong PIN shows an error toast and keeps the dialog open.
     */
    public void exit() {
        if (sharedPreferences.getSyncStatus()) {
            new AwesomeWarningDialog(this)
                    .setTitle(Html.fromHtml("<Big>Info</Big>"))
                    .setMessage("Sync is in Progress Please wait")
                    .setButtonText("Ok")
                    .setWarningButtonClick(() -> {
                        //do nothing
                    }).show().getWindow().setLayout(350, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            // From here on, keypad input goes to the dialog.
            dialogInput = true;
            pinDialog = new AwesomePinDialog(PINCodeActivity.this)
                    .setTitle("Enter PIN To Unlock")
                    .setPositiveButtonText("OK")
                    .setPositiveButtonClick(() -> {
                        // Compared with the admin kiosk PIN stored in preferences.
                        if (sharedPreferences.getAdminKioskPin().equals(pinDialog.getTvPin().getText().toString())) {
                            stopLockTask();
                            finishAffinity();
                            pinDialog.hide();
                        } else {
                            showErrorToaster();
                        }
                    })
                    .setNegativeButtonText("Cancel")
                    .setNegativeButtonClick(() -> {
                        // Cancel gives the keypad back to the main field and clears the dialog's
                        // PIN.
                        dialogInput = false;
                        pinDialog.setPin("");
                    });
            pinDialog.show().getWindow().setLayout(350, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showErrorToaster() {
        // Posted to the UI thread, so it can be called from any thread.
        runOnUiThread(() -> {
            View layout = getLayoutInflater().inflate(R.layout.dialog_error, null);
            ErrorToast.show(this, layout);
        });

    }
}
