/*
 * Decides where a kiosk clock goes when it starts. If no company domain is stored, it shows an
 * activation screen; a keypad thread sends key broadcasts that build a code in a text field, and
 * six characters send that code with the device's MAC address for authorization. If a domain is
 * stored and the network is reachable, a background thread downloads a version file from S3 and
 * compares it with the installed version code before the card or PIN screen opens. A successful
 * activation saves the company data, fetches its authentication types, starts lock task mode and
 * opens the employee screen. onDestroy stops the keypad thread and unregisters the receiver.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.activity.updateactivity.UpdateApp;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.delegate.ClockAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.AuthorizationService;
import com.pelbenex.defaultkioskmodeapp.service.AuthorizationServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.thread.KeyPadThread;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;
import com.pelbenex.defaultkioskmodeapp.utils.InternetUtils;
import com.pelbenex.defaultkioskmodeapp.utils.KeyPadButton;
import com.pelbenex.defaultkioskmodeapp.utils.MacAddressUtils;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ClockAuthenticationActivity extends AppCompatActivity {

    @Inject
    public SharedPreferenceService sharedPreferenceService;
    @Inject
    public AuthorizationService authorizationService;
    private ProgressDialogCreator progressDialog;

    private static final String TAG = ClockAuthenticationActivity.class.getSimpleName();
    /**
     * One-element array so the background lambda in checkForUpdate can write it and the UI-thread
     * lambda and updateAvailable can read it; it stays 0 until a version file is parsed.
     */
    private final int[] latestVersion = {0};
    /**
     * Appended to the external storage directory path to give the place where the downloaded
     * version file is written and read back.
     */
    private final String PATH = "/Download/version.txt";
    // S3 bucket and object key of the version file
    private final String BUCKET_NAME = "htsworkforceapp";
    private final String KEY = "version.txt";

    @Inject
    public JSONTransformer transformer;
    @Inject
    S3Config s3Config;
    /**
     * Both the thread and the receiver are replaced in registerKeyPadThread, and onDestroy acts on
     * whichever instances these fields hold at that time.
     */
    private KeyPadThread keypadThread = new KeyPadThread(this);
    private String macAdd = MacAddressUtils.getAddress();
    private ResponseReceiver responseReciever = new ResponseReceiver();
    private ClockAuthenticationDelegate clockAuthenticationDelegate;

    {
        // Runs before onCreate; the inject call in onCreate then overwrites this field with the
        // injected AuthorizationService.
        authorizationService = new AuthorizationServiceImpl(new RetrofitCreator<>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before moveToActivity, which reads sharedPreferenceService at once.
        MainActivity.appComponent.inject(this);
        progressDialog = new ProgressDialogCreator(this);
        moveToActivity();
    }

    private void moveToActivity() {
        // An empty company domain means the clock is not activated yet, so lock task mode is left
        // and the activation keypad is set up instead of any authentication screen.
        if (isClockNotRegistered()) {
            stopLockTask();
            //setting the activity content layout
            setContentView(R.layout.activity_authentication);
            macAdd = MacAddressUtils.getAddress();
            registerKeyPadThread();
        } else if (isNetworkConnected()) {
            checkForUpdate();
        } else {
            moveToAuthenticationType();
        }
    }

    /**
     * Blocks the calling thread, which is the UI thread when reached from onCreate, until the
     * second InternetUtils callback calls notify on this activity. The method is synchronized
     * because wait() needs this activity's monitor. With no active network it skips the wait and
     * returns false at once. An interrupt ends the wait and returns whatever the callback has
     * written so far.
     */
    private synchronized boolean isNetworkConnected() {
        boolean[] isNetworkConnected = {false};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null) {
                new InternetUtils(isNetworkAvailable -> isNetworkConnected[0] = isNetworkAvailable);
                new InternetUtils(isNetworkAvailable -> {
                    isNetworkConnected[0] = isNetworkAvailable;
                    synchronized (ClockAuthenticationActivity.this) {
                        notify();
                    }
                });
                wait();
            }
        } catch (InterruptedException exception) {
            Log.d(TAG, exception.getMessage(), exception);
        }

        return isNetworkConnected[0];
    }


    public void checkForUpdate() {
        // getting current Version
        new Thread(() -> {
            try {
                int currentVersion = getCurrentVersion();
                progressDialog.startSpinner();
                String path = Environment.getExternalStorageDirectory().getPath() + PATH;
                saveFileToStorage(path, s3Config.getAmazonS3().getObject(new GetObjectRequest(BUCKET_NAME, KEY)));
                //object coming from s3 bucket
                try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                    // Only the first line is parsed. For example, "42" with an installed version
                    // of 40 shows the update dialog, while "40" goes on to authentication. A null
                    // or non-numeric line throws NumberFormatException into the outer catch.
                    latestVersion[0] = Integer.valueOf(reader.readLine());
                }

                progressDialog.dismissSpinner();
                // The dialog and startActivity must run on the UI thread, so the comparison result
                // is posted back to it.
                runOnUiThread(() -> {
                    //Whether new version of app is available
                    if (latestVersion[0] > currentVersion) {
                        updateAvailable();
                    } else {
                        moveToAuthenticationType();
                    }
                });
            } catch (Exception exception) {
                moveToAuthenticationType();
                Log.e(TAG, exception.getMessage(), exception);
            }
        }).start();
    }

    private void updateAvailable() {
        // The positive button opens UpdateApp. requireNonNull throws if the shown dialog has no
        // window, and the window is otherwise sized to 450 pixels wide.
        Objects.requireNonNull(new AwesomeSuccessDialog(this).setTitle(Html.fromHtml("<Big>Update Available!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>Latest version of Hout Timesheet Work Force app is available, Please update to latest version "
                        + latestVersion[0] + "</b></Big>"))).setPositiveButtonText("Update App").setNegativeButtonbackgroundColor(R.color.toastBackgroundColor)
                .setPositiveButtonClick(() -> startActivity(new Intent(ClockAuthenticationActivity.this, UpdateApp.class))).show().getWindow()).setLayout(450, WRAP_CONTENT);
    }

    /**
     * On API 28 and later it reads the long version code and truncates it to int; earlier releases
     * use versionCode. It returns 0 if the package is not found, so any positive version in the
     * file then counts as newer.
     */
    private int getCurrentVersion() {
        int currentVersion = 0;
        try {
            currentVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Long.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0)
                    .getLongVersionCode()).intValue() :
                    this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(TAG, exception.getMessage(), exception);
        }
        return currentVersion;
    }

    // Plain file saving; a failure is thrown on to the caller.
    private void saveFileToStorage(String path, S3Object dataStream) {
        try {
            // Creates the missing parent directories before the FileOutputStream opens; mkdirs
            // returns false when they already exist, and that result is not checked.
            new File(path).getParentFile().mkdirs();
            try (InputStream is = new BufferedInputStream(dataStream.getObjectContent());
                 OutputStream os = new FileOutputStream(new File(path))) {
                byte[] buffer = new byte[1024];
                int readBytes = 0;
                // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                while ((readBytes = is.read(buffer)) != -1) {
                    os.write(buffer, 0, readBytes);
                }
                os.flush();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage(), exception);
            // The caller must not read a stale or partial file.
            throw new IllegalStateException(exception);
        }
    }

    /**
     * A stored type of "Magnetic Strip Card" or "Proximity Card" opens the card screen. Every
     * other case, an empty set included, opens the PIN screen.
     */
    private void moveToAuthenticationType() {
        if (sharedPreferenceService.getAuthenticationTypes().contains("Magnetic Strip Card") || sharedPreferenceService.getAuthenticationTypes().contains("Proximity Card")) {
            Intent intent = new Intent(this, EmployeeAuthenticationActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PINCodeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Creates a fresh receiver and thread on each call so that the receiver registered here is the
     * one onDestroy unregisters. The action and the default category have to match the keypad
     * broadcasts for onReceive to run.
     */
    void registerKeyPadThread() {
        responseReciever = new ResponseReceiver();
        keypadThread = new KeyPadThread(this);
        keypadThread.start();
        IntentFilter filter = new IntentFilter(KeyPadThread.KEYPAD_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        this.registerReceiver(responseReciever, filter);
    }

    private boolean isClockNotRegistered() {
        // Both a null and an empty domain count as not registered.
        return StringUtils.isEmpty(sharedPreferenceService.getCompanyDomain());
    }

    /**
     * Sends the entered activation code for verification and shows the result.
     */
    public void verify() {
        final TextView editText = findViewById(R.id.editText);
        progressDialog.startSpinner();
        // The typed code and the MAC address go to the authorize call. The spinner started above
        // is dismissed after parsing, on a JSON or IO failure, and in onError.
        authorizationService.authorize(editText.getText().toString(), macAdd, new CallBack() {

            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getBoolean and getString throw JSONException when a key is absent, so such a
                    // response shows no dialog and only logs.
                    Boolean errorIndicator = jsonObject.getBoolean("errorIndicator");
                    String companyName = jsonObject.getString("companyName");
                    progressDialog.dismissSpinner();
                    modelBox(errorIndicator, companyName, jsonObject);
                } catch (JSONException | IOException exception) {
                    progressDialog.dismissSpinner();
                    Log.d(TAG, exception.getMessage(), exception);
                }
            }

            @Override
            public void onError() {
                progressDialog.dismissSpinner();
            }

        });
    }

    /**
     * true shows the error dialog, which clears the field on Retry; false shows the success
     * message with the company name.
     */
    private void modelBox(Boolean errorIndicator, String companyName, JSONObject jsonObject) {
        if (errorIndicator) {
            errorDialog("You have entered incorrect/expired activation code", false);
        } else {
            successDialog("This clock is successfully activated for " + companyName, jsonObject);
        }
    }

    private void successDialog(String message, JSONObject jsonObject) {
        new AwesomeSuccessDialog(this)
                .setTitle("CONGRATULATIONS!")
                .setMessage(String.valueOf(Html.fromHtml("<Big>" + message + "</Big>")))
                .setPositiveButtonText("Proceed")
                .setMessageTextSize(20)
                .setPositiveButtonClick(() -> {
                    // The company data is saved before the authentication types are fetched.
                    // finish, startLockTask and the new activity then follow, while the fetch
                    // continues asynchronously.
                    this.sharedPreferenceService.saveCompanyDataToFile(jsonObject);
                    saveClockInitialData();
                    finish();
                    startLockTask();
                    startActivity(new Intent(this, EmployeeAuthenticationActivity.class));
                })
                .show().getWindow().setLayout(400, WRAP_CONTENT);
    }

    private void saveClockInitialData() {
        clockAuthenticationDelegate = new ClockAuthenticationDelegate();
        // Only a response that transforms to a non-null set is stored, and only then does the
        // delegate save the clock's initial data. A null result or onError stores nothing.
        clockAuthenticationDelegate.saveCompanyAuthenticationTypes(new CallBack() {

            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                Set companyAuthenticationTypes = transformer.transform(response, Set.class);
                if (companyAuthenticationTypes != null) {
                    sharedPreferenceService.saveAuthenticationTypes(companyAuthenticationTypes);
                    clockAuthenticationDelegate.saveClockInitialData();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * digits false clears the code field when Retry is pressed, for a rejected code; true keeps
     * the typed characters, for a code that is too short.
     */
    private void errorDialog(String message, boolean digits) {
        new AwesomeErrorDialog(this).setMessage(String.valueOf(Html.fromHtml("<Big>" + message + "</Big>")))
                .setTitle("ERROR!")
                .setButtonText("Retry")
                .setMessageTextSize(20)
                .setErrorButtonClick(() -> {
                    if (!digits) {
                        TextView editText = findViewById(R.id.editText);
                        editText.setText("");
                    }
                }).show().getWindow().setLayout(400, WRAP_CONTENT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The two cleanups are wrapped separately so that a failure while stopping the thread
        // still lets the receiver be unregistered. When the clock was already registered, no
        // receiver was ever registered, so unregisterReceiver throws and the exception is ignored.
        try {
            if (keypadThread != null) {
                keypadThread.terminate();
            }
        } catch (Exception exception) {
            Log.d(TAG, exception.getMessage(), exception);
        }
        try {
            unregisterReceiver(responseReciever);
        } catch (Exception exception) {
            //Do nothing if receiver is already unregistered
        }

    }

    /**
     * Maps each keypad broadcast to an edit of the code field. "clear" removes the last character,
     * and "enter" below 6 characters shows an error. Other non-null keys but "enter" are appended,
     * and unknown key codes are ignored.
     */
    public class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is trimmed and mapped to a key name; unknown codes give null and leave the
            // text as it is.
            String inputKey = KeyPadButton.getValueOfKeyByKeyCode(intent.getStringExtra(KeyPadThread.PARAM_OUT_MSG).trim());
            final TextView editText = findViewById(R.id.editText);
            String currentText = editText.getText().toString();

            if (inputKey != null && inputKey.equals("clear")) {
                if (currentText.length() > 0) {
                    currentText = currentText.substring(0, currentText.length() - 1);
                }
            } else if (inputKey != null && inputKey.equals("enter") && currentText.length() < 6) {
                errorDialog("Please enter 6 digit activation code", true);
            } else if (inputKey != null && !inputKey.equals("enter")) {
                currentText = currentText.concat(inputKey);
            }
            editText.setText(currentText);
            // The length must be exactly 6. For example, "12345" followed by "6" gives "123456"
            // and triggers verify, while a seventh key makes 7 characters and does not.
            if (currentText.length() == 6) {
                verify();
            }
        }
    }
}
