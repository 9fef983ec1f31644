/*
 * Runs a kiosk screen where employees identify themselves by card. onCreate checks the configured
 * authentication types and either hands over to PINCodeActivity or builds the card panel, starts a
 * keypad thread and starts a background card-reading loop. Each card read first checks
 * connectivity, then authenticates against the server, falling back to a local employee lookup
 * when offline, on a failed call or on an unreadable response. Success stores the employee and
 * opens ClockInOutActivity, while failure lights the red LED, plays a sound and shows an error
 * toast. The volatile running flag is shared between the UI thread and the reader thread and ends
 * the loop; keypad broadcasts feed the admin PIN dialog opened by exit.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.creator.ErrorToast;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.exception.CardReadingException;
import com.pelbenex.defaultkioskmodeapp.exception.EmployeeNotFoundException;
import com.pelbenex.defaultkioskmodeapp.expert.MediaPlayerExpert;
import com.pelbenex.defaultkioskmodeapp.model.CardResponse;
import com.pelbenex.defaultkioskmodeapp.model.ClockAuthenticationType;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationModel;
import com.pelbenex.defaultkioskmodeapp.model.EmployeeAuthenticationResponse;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.EmployeeAuthenticationServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.thread.KeyPadThread;
import com.pelbenex.defaultkioskmodeapp.utils.InternetUtils;
import com.pelbenex.defaultkioskmodeapp.utils.KeyPadButton;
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

public class EmployeeAuthenticationActivity extends AppCompatActivity {
    /**
     * Log tag for every Log.d call in this class.
     */
    static final String TAG = EmployeeAuthenticationActivity.class.getSimpleName();
    /**
     * These injected fields are filled when onCreate calls MainActivity.appComponent.inject(this),
     * so they stay null until that call and nothing may use them earlier.
     */
    @Inject
    public SharedPreferenceService preferenceService;
    @Inject
    public EmployeeServiceImpl employeeService;
    @Inject
    public ClockService clockService;
    /**
     * Built only on the card-panel branch of onCreate, using the company domain held in
     * preferences.
     */
    private EmployeeAuthenticationServiceImpl employeeAuthenticationService;
    /**
     * Last connectivity result, written by the reader thread before each authentication attempt.
     */
    private boolean isNetworkConnected;
    /**
     * True while the admin PIN dialog takes keypad input; exit sets it, Cancel clears it, and
     * ResponseReceiver ignores keys when it is false.
     */
    private boolean dialogInput = false;
    /**
     * Volatile so the reader thread sees, on its next loop check, the false written by
     * startPinActivity, employeeAuthenticated or onDestroy.
     */
    private volatile boolean running;
    private MediaPlayerExpert mediaPlayer = new MediaPlayerExpert(this);
    private ProgressDialogCreator progressDialog;
    private AwesomePinDialog pinDialog;
    private KeyPadThread keypadThread;
    /**
     * Registered in registerKeyPadThread and unregistered in onDestroy.
     */
    private ResponseReceiver responseReciever = new ResponseReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.appComponent.inject(this);
        // The card panel is used only when a card type is among the configured authentication
        // types; otherwise PIN entry takes over.
        if (preferenceService.getAuthenticationTypes().contains("Magnetic Strip Card") || preferenceService.getAuthenticationTypes().contains("Proximity Card")) {
            setContentView(R.layout.activity_employee_pannel);
            setCompanyTime();
            registerKeyPadThread();
            employeeAuthenticationService = new EmployeeAuthenticationServiceImpl(new RetrofitCreator<>(), preferenceService.getCompanyDomain());
            // running and progressDialog must be set before readCardValue starts the thread: the
            // loop exits at once while running is false, and isNetworkConnected uses the spinner.
            running = true;
            progressDialog = new ProgressDialogCreator(this);
            this.readCardValue();
        } else {
            finish();
            startActivity(new Intent(this, PINCodeActivity.class));
        }
    }

    /**
     * Subscribes ResponseReceiver to KEYPAD_ACTION broadcasts with the default category, so key
     * codes from the keypad thread reach the PIN dialog.
     */
    private void registerKeyPadThread() {
        keypadThread = new KeyPadThread(this);
        keypadThread.start();
        IntentFilter intentFilter = new IntentFilter(KeyPadThread.KEYPAD_ACTION);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(responseReciever, intentFilter);
    }

    /**
     * Clears running before finishing so the reader loop stops instead of handling cards for a
     * finished screen.
     */
    public void startPinActivity(View view) {
        running = false;
        finish();
        startActivity(new Intent(this, PINCodeActivity.class));
    }

    /**
     * Clears the card buffer once, then reads one card per pass; a CardReadingException is
     * swallowed, and the loop simply reads again while running is true.
     */
    private void readCardValue() {
        Thread thread = new Thread(() -> {
            clockService.clearCardBuffer();
            while (running) {
                try {
                    CardResponse cardResponse = clockService.readCard();
                    isNetworkConnected = isNetworkConnected();
                    preferenceService.storeNetworkStatus(isNetworkConnected);
                    if (isNetworkConnected) {
                        // The card's authType is mapped to a ClockAuthenticationType, and the
                        // server's answer arrives through CallBack.
                        employeeAuthenticationService.authenticateEmployee(new EmployeeAuthenticationModel(cardResponse.getAuthId(), ClockAuthenticationType.getClockAuthenticationType(cardResponse.getAuthType())), new CallBack() {
                            @Override
                            public void onGetResponse(Response<ResponseBody> response) {
                                try {
                                    // Any exception here, such as a null body or malformed JSON,
                                    // sends the card to the local lookup instead.
                                    EmployeeAuthenticationResponse employee = new Gson().fromJson(response.body().string(), EmployeeAuthenticationResponse.class);
                                    setCookieAndToken(response, employee);
                                    // A parsed response with no id means the server rejected the
                                    // card, and that case is not retried locally.
                                    if (null == employee.getId()) {
                                        employeeNotAuthenticated();
                                    } else {
                                        preferenceService.storeEmplyeeDataInFile(employee);
                                        employeeAuthenticated();
                                    }
                                } catch (Exception e) {
                                    getEmployee(cardResponse.getAuthId());
                                    Log.d(TAG, e.getMessage(), e);
                                }
                            }

                            @Override
                            public void onError() {
                                // When the request fails, the local employee store decides.
                                getEmployee(cardResponse.getAuthId());
                            }
                        });
                    } else {
                        getEmployee(cardResponse.getAuthId());
                    }
                } catch (CardReadingException e) {
                }
            }
        });
        thread.start();
    }

    /**
     * Joins all Set-Cookie values, then takes the text between "XSRF-TOKEN=" and the next ";" as
     * the token; for example, headers "x=1;" and "XSRF-TOKEN=abc; Path=/" join to
     * "x=1;XSRF-TOKEN=abc; Path=/", giving "abc". The token is null if either marker is absent.
     */
    final void setCookieAndToken(Response<ResponseBody> response, EmployeeAuthenticationResponse employee) {
        employee.setCookie(getCookie(response.headers().values("Set-Cookie")));
        employee.setToken(StringUtils.substringBetween(employee.getCookie(), "XSRF-TOKEN=", ";"));
    }

    /**
     * Clears running first so the loop ends after this pass, then plays success feedback and moves
     * to ClockInOutActivity; it may run on the reader or callback thread.
     */
    final void employeeAuthenticated() {
        running = false;
        mediaPlayer.playSuccessSound();
        clockService.switchLED("green");
        finish();
        startActivity(new Intent(this, ClockInOutActivity.class));
    }

    /**
     * Shows the spinner and, when an active network exists, blocks the caller on this activity's
     * monitor until the InternetUtils callback stores the result and calls notify. With no active
     * network it returns false without waiting. synchronized is required because wait needs the
     * monitor.
     */
    private synchronized boolean isNetworkConnected() {
        progressDialog.startSpinner();
        // A one-element array lets the lambda write the result, since captured locals must be
        // effectively final.
        final boolean[] connected = new boolean[]{false};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null) {
                // Block until the internet check reports back
                new InternetUtils((isConnected) -> {
                    connected[0] = isConnected;
                    // Inside the lambda, this is still the activity, so notify wakes the thread
                    // waiting in this method.
                    synchronized (this) {
                        notify();
                    }
                });
                this.wait();
            }
            progressDialog.dismissSpinner();
        } catch (InterruptedException ie) {
            Log.d(TAG, ie.getMessage(), ie);
        }
        return connected[0];
    }

    /**
     * Local lookup by card id: not found gives failure feedback, while found stores the employee
     * and takes the same success path as the server route.
     */
    final void getEmployee(String authenticationId) {
        Employee employeeEntity = null;
        try {
            employeeEntity = employeeService.findByAuthenticationId(authenticationId);
        } catch (EmployeeNotFoundException e) {
            employeeNotAuthenticated();
        }
        if (null != employeeEntity) {
            preferenceService.storeEmplyeeDataInFile(employeeEntity);
            employeeAuthenticated();
        }
    }

    /**
     * running stays true here, so the loop keeps reading cards after a rejection.
     */
    final void employeeNotAuthenticated() {
        clockService.switchLED("red");
        mediaPlayer.playFailureSound();
        showErrorToaster();
        progressDialog.dismissSpinner();
    }

    /**
     * Inflation is posted to the UI thread because callers include the reader and callback
     * threads.
     */
    private void showErrorToaster() {
        runOnUiThread(() -> {
            View layout = getLayoutInflater().inflate(R.layout.dialog_error, null);
            ErrorToast.show(this, layout);
        });
    }

    /**
     * Empty so the back key cannot leave the kiosk screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the card reader loop, so no card is handled once this screen is gone.
        running = false;
        // Each cleanup step has its own try so one failure does not skip the other;
        // unregisterReceiver throws when the receiver was never registered, as on the PIN branch
        // of onCreate.
        try {
            if (null != keypadThread) {
                keypadThread.terminate();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e);
        }
        try {
            unregisterReceiver(responseReciever);
        } catch (Exception e) {
        }
    }

    /**
     * Appends the values in order with no separator; an empty list gives "".
     */
    private String getCookie(List<String> cookies) {
        StringBuilder cookie = new StringBuilder();
        cookies.forEach(cookie::append);
        return cookie.toString();
    }

    /**
     * Both the clock and the date use the company time zone; the date is formatted once, as
     * weekday, month abbreviation, two-digit day and four-digit year.
     */
    private void setCompanyTime() {
        String companyTimezone = preferenceService.getCompanyTimezone();
        TextClock clock = findViewById(R.id.clock);
        clock.setTimeZone(companyTimezone);
        TextView currentDate = findViewById(R.id.current_Day);
        SimpleDateFormat currentDayFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");
        currentDayFormat.setTimeZone(TimeZone.getTimeZone(companyTimezone));
        currentDate.setText(currentDayFormat.format(Calendar.getInstance(TimeZone.getTimeZone(companyTimezone)).getTime()));
    }


    /**
     * While a sync is running, only an info dialog appears. Otherwise a PIN dialog opens: a match
     * with the admin kiosk PIN leaves lock task mode and finishes every activity in the task, and
     * a mismatch shows the error toast with the dialog still open.
     */
    public void exit(View view) {
        if (preferenceService.getSyncStatus()) {
            new AwesomeWarningDialog(this)
                    .setTitle(Html.fromHtml("<Big>Info</Big>"))
                    .setMessage("Sync is in Progress Please wait")
                    .setButtonText("Ok")
                    .setWarningButtonClick(() -> {
                    })
                    .show().getWindow().setLayout(350, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            dialogInput = true;
            pinDialog = new AwesomePinDialog(this)
                    .setTitle("Enter PIN to Unlock")
                    .setPositiveButtonText("OK")
                    .setPositiveButtonClick(() -> {
                        // The typed text may come from touch or from keypad broadcasts that
                        // ResponseReceiver writes into this same TextView.
                        if (preferenceService.getAdminKioskPin().equals(pinDialog.getTvPin().getText().toString())) {
                            stopLockTask();
                            finishAffinity();
                            pinDialog.hide();
                        } else {
                            showErrorToaster();
                        }
                    })
                    .setNegativeButtonText("Cancel")
                    .setNegativeButtonClick(() -> {
                        // Cancel stops keypad input and empties the typed PIN.
                        dialogInput = false;
                        pinDialog.setPin("");
                    });
            pinDialog.show().getWindow().setLayout(350, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * This handles KeyPadThread.KEYPAD_ACTION broadcasts. Each key code is mapped to a value:
     * "clear" deletes the last character, and an unmapped code is ignored. Input is used only while
     * the PIN dialog is open.
     */
    public class ResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String outMessage = intent.getStringExtra(KeyPadThread.PARAM_OUT_MSG).trim();
            String keyPadInput = KeyPadButton.getValueOfKeyByKeyCode(outMessage);
            if (dialogInput) {
                TextView pin = pinDialog.getTvPin();
                String pinText = pin.getText().toString();
                // For example, with "12" shown, "clear" gives "1" and "5" gives "125"; "enter" or
                // an unmapped code (null) leaves the text unchanged, and "clear" on empty text
                // keeps it empty.
                if (null != keyPadInput && keyPadInput.equals("clear")) {
                    if (pinText.length() > 0) {
                        pinText = pinText.substring(0, pinText.length() - 1);
                    }
                } else {
                    if (null != keyPadInput && !keyPadInput.equals("enter"))
                        pinText += keyPadInput;
                }
                pin.setText(pinText);
            }
        }
    }
}
