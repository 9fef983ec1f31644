/*
 * Admin screen that uploads stored punches to the server and saves the employees and punches it
 * sends back. It also compares the installed version code with a number stored in S3 and shows the
 * biometric enrollment button when the fetched authentication types enable it. The sync status
 * text is kept in SharedPreferenceService so that a reopened screen can tell a running sync from a
 * stale one. Sync runs in the SyncData AsyncTask, and the version check runs on a plain thread
 * that posts its dialogs back to the UI thread. Dependencies come from MainActivity.appComponent,
 * so onCreate injects before it reads any @Inject field.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.EnrollmentActivity;
import com.pelbenex.defaultkioskmodeapp.activity.updateactivity.UpdateApp;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert;
import com.pelbenex.defaultkioskmodeapp.model.SyncResponse;
import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetService;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AdminSettingsActivity extends AppCompatActivity {

    private static final String TAG = AdminSettingsActivity.class.getSimpleName();
    /**
     * A one-element array lets the background lambda in checkForUpdate store the number while the
     * field stays final; updateAvailable later reads it for its message.
     */
    private final int[] latestVersion = {0};
    /**
     * Appended to the external storage root; the S3 object is written to this path and then read
     * back.
     */
    private final String PATH = "/Download/version.txt";
    private final String BUCKET_NAME = "htsworkforceapp";
    private final String KEY = "version.txt";
    @Inject
    public SharedPreferenceService sharedPreferenceService;
    @Inject
    public AuthenticationTypeExpert authenticationTypeExpert;
    @Inject
    public PunchService punchService;
    @Inject
    public JSONTransformer transformer;
    @Inject
    public EmployeeService employeeService;
    @Inject
    public S3Config s3Config;
    /**
     * Built by hand in onCreate rather than injected.
     */
    public HourTimesheetService timesheetService;
    private TextView syncProgress;
    /**
     * Written by SyncData.doInBackground and read in onPostExecute; reset to null at the start of
     * each run.
     */
    private SyncResponse syncResponse;
    private Button syncButton;
    private ProgressDialogCreator progressDialog;

    @Override
    public void onBackPressed() {
        goBack(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every @Inject field is null until this call.
        MainActivity.appComponent.inject(this);
        // updateSuccessSyncStatus finds its views through appModule.getActivity(), so this screen
        // must be registered as the current activity.
        MainActivity.appModule.setActivity(this);
        progressDialog = new ProgressDialogCreator(this);
        timesheetService = new HourTimesheetServiceImpl(new RetrofitCreator<>());
        setContentView(R.layout.activity_admin);
        syncProgress = findViewById(R.id.syncProgress);
        syncButton = findViewById(R.id.sync);
        // A status still reading "PROCESSING....." means a sync began and no result has been
        // written yet.
        if (this.sharedPreferenceService.getDataSyncStatus().equalsIgnoreCase("PROCESSING.....")) {
            // If the sync is stale it is marked failed, which also re-enables the button;
            // otherwise a sync may still be running, so the button stays disabled at half opacity
            // (alpha 128 of 255).
            if (syncFailed()) {
                updateSuccessSyncStatus(false);
            } else {
                syncButton.setEnabled(false);
                syncButton.getBackground().setAlpha(128);
            }
        }
        syncProgress.setText(this.sharedPreferenceService.getDataSyncStatus() != null ? this.sharedPreferenceService.getDataSyncStatus() : "");
        // Any stored status containing "Failed", such as the "Last Failed Sync : ..." text from
        // updateSuccessSyncStatus, is shown in dark red.
        if (this.sharedPreferenceService.getDataSyncStatus().contains("Failed")) {
            syncProgress.setTextColor(Color.parseColor("#8B0000"));
        }
        enbleEnrollmentButton();
    }

    /**
     * Returns true when no sync time is stored, or when the stored time is 15 or more whole
     * minutes before now. For example, stored 10:00 AM and now 10:14 AM gives 14 minutes and
     * false, while 10:15 AM gives true. A parse error leaves it false.
     */
    private boolean syncFailed() {
        boolean status = false;
        // This is the pattern getSyncTime writes, so both strings parse here; precision is one
        // minute.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
        try {
            // check last sync time and current time.
            if (!this.sharedPreferenceService.getSyncTime().equals("")) {
                Date lastSyncDate = formatter.parse(this.sharedPreferenceService.getSyncTime());
                Date currentDate = formatter.parse(getSyncTime());
                long millis = currentDate.getTime() - lastSyncDate.getTime();
                if ((millis / (60 * 1000)) >= 15) {
                    status = true;
                }
            } else {
                status = true;
            }
        } catch (ParseException e) {
            Log.d(TAG, e.getMessage(), e);
        }
        return status;
    }


    /**
     * onBackPressed also calls this, passing null. It always leads to ClockInOutActivity instead
     * of the screen below.
     */
    public void goBack(View v) {
        finish();
        startActivity(new Intent(AdminSettingsActivity.this, ClockInOutActivity.class));
    }

    /**
     * Click handler. The button is disabled and "PROCESSING....." is stored before the task
     * starts, so a reopened screen sees the sync as in progress.
     */
    public void syncOfflineData(View v) {
        syncButton.setEnabled(false);
        syncButton.getBackground().setAlpha(128);
        updateStatusField("PROCESSING.....");
        SyncData syncData = new SyncData();
        syncData.execute();
    }

    public void openBioMetricActivity(View v) {
        startActivity(new Intent(AdminSettingsActivity.this, EnrollmentActivity.class));
    }

    private void enbleEnrollmentButton() {
        // The fetch is asynchronous: the button keeps its layout visibility until a response
        // enables it, and an error leaves it unchanged.
        authenticationTypeExpert.fetchAuthenticationTypes(new CallBack() {
            @Override
            public void onGetResponse(Response<ResponseBody> response) {
                if (authenticationTypeExpert.isBioMetricEnabled(response)) {
                    Button bioButton = AdminSettingsActivity.this.findViewById(R.id.bioMetric);
                    bioButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The status is stored first; the colour resets to black because an earlier failure may have
     * left it red.
     */
    private void updateStatusField(String status) {
        sharedPreferenceService.setDataSyncStatus(status);
        syncProgress.setTextColor(Color.parseColor("#000000"));
        syncProgress.setText(status);
    }

    public void checkForUpdate(View target) {
        // Read on the UI thread before the worker starts, then captured by the lambda.
        final int currentVersion = getCurrentVersion();
        // The S3 download and file reads block, so they run off the UI thread. Only the dialogs go
        // back to it. Any exception closes the spinner and shows an error.
        new Thread(() -> {
            try {
                progressDialog.startSpinner();
                String destinationFile = Environment.getExternalStorageDirectory().getPath() + PATH;
                saveFileToStorage(destinationFile, s3Config.getAmazonS3().getObject(new GetObjectRequest(BUCKET_NAME, KEY)));
                try (BufferedReader br = new BufferedReader(new FileReader(destinationFile))) {
                    // Only the file's first line is used; a missing or non-numeric line makes
                    // Integer.valueOf throw, which goes to the error dialog below.
                    latestVersion[0] = Integer.valueOf(br.readLine());
                }
                progressDialog.dismissSpinner();
                runOnUiThread(() -> {
                    // The check is strict: installed 12 with remote 13 offers the update, and
                    // remote 12 reports up to date.
                    if (latestVersion[0] > currentVersion) {
                        updateAvailable();
                    } else {
                        alreadyUpToDate();
                    }
                });
            } catch (Exception e) {
                progressDialog.dismissSpinner();
                runOnUiThread(() -> Objects.requireNonNull(new AwesomeErrorDialog(this)
                        .setTitle("ERROR!")
                        .setMessage(String.valueOf(Html.fromHtml("<Big>Unable to check for update, Please try again</Big>")))
                        .setButtonText("OK")
                        .setErrorButtonClick(() -> {
                        })
                        .show().getWindow()).setLayout(400, WindowManager.LayoutParams.WRAP_CONTENT));
                Log.e(TAG, e.getMessage(), e);
            }
        }).start();
    }

    private void updateAvailable() {
        Objects.requireNonNull(new AwesomeSuccessDialog(this)
                .setTitle(Html.fromHtml("<Big>Update Available!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>Latest version " + "of Hout Timesheet Work Force app is available," + " Please update to latest version " + latestVersion[0] + "</b></Big>")))
                .setPositiveButtonText("Update App")
                .setNegativeButtonText("Cancle")
                .setNegativeButtonbackgroundColor(R.color.toastBackgroundColor)
                .setNegativeButtonClick(() -> {
                })
                .setPositiveButtonClick(() -> {
                    // Only the positive button leads anywhere; the negative one just closes the
                    // dialog.
                    startActivity(new Intent(this, UpdateApp.class));
                })
                .show().getWindow()).setLayout(450, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void alreadyUpToDate() {
        Objects.requireNonNull(new AwesomeWarningDialog(this)
                .setTitle("")
                .setMessage(String.valueOf(Html.fromHtml("<Big>Already Up To Date</Big>")))
                .setButtonText("OK")
                .setWarningButtonClick(() -> {
                })
                .show().getWindow()).setLayout(300, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * From API 28 on, the long version code is narrowed to int; older releases use versionCode.
     * Returns 0 if the package is not found, so any positive remote number then counts as newer.
     */
    private int getCurrentVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) pInfo.getLongVersionCode();
            } else {
                return pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return 0;
    }

    /**
     * Creates any missing parent directories and then copies the object's stream in 1024-byte
     * chunks, overwriting any earlier file.
     */
    private void saveFileToStorage(String destination, S3Object object) {
        int count;
        try {
            File directory = new File(destination);
            directory.getParentFile().mkdirs();
            try (InputStream input = new BufferedInputStream(object.getObjectContent());
                 OutputStream output = new FileOutputStream(destination)) {

                byte data[] = new byte[1024];
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // The caller must not read a stale or partial file.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Formats the current moment in the company time zone as a month abbreviation, day, year and
     * 12-hour time with AM/PM. Both the stored sync time and syncFailed use this pattern.
     */
    private String getSyncTime() {
        String timezone = sharedPreferenceService.getCompanyTimezone();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Runs on the worker thread from doInBackground's catch block and on the UI thread from
     * onPostExecute. The preference is written right away, and view changes are posted to the UI
     * thread. Views are looked up in appModule's current activity, not in this instance.
     */
    private void updateSuccessSyncStatus(boolean status) {
        Activity activity = MainActivity.appModule.getActivity();
        TextView syncProgress = activity.findViewById(R.id.syncProgress);
        Button syncButton = activity.findViewById(R.id.sync);
        // The trailing space gives "Last Failed Sync : <time>", which onCreate later matches with
        // contains("Failed").
        String value = status ? "Successful " : "Failed ";
        sharedPreferenceService.setDataSyncStatus("Last " + value + "Sync : " + getSyncTime());
        sharedPreferenceService.getDataSyncStatus();
        activity.runOnUiThread(() -> {
            updateFields(status, syncProgress, syncButton);
        });
    }

    /**
     * Restores the button to enabled and full opacity; the text is black for success and dark red
     * for failure.
     */
    private void updateFields(boolean status, TextView syncProgress, Button syncButton) {
        syncButton.setEnabled(true);
        syncButton.getBackground().setAlpha(255);
        syncProgress.setTextColor(Color.parseColor(status ? "#000000" : "#8B0000"));
        syncProgress.setText(sharedPreferenceService.getDataSyncStatus());
    }

    /**
     * doInBackground runs off the UI thread; onPostExecute runs on it and always writes a final
     * status.
     */
    public class SyncData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An earlier sync's result must not stand for this one.
                syncResponse = null;
                // update sync progress in shared preference
                sharedPreferenceService.saveSyncStatusAndTime(true, getSyncTime());
                // execute() blocks until the server answers, which is acceptable on this worker
                // thread.
                Call<ResponseBody> call = timesheetService.syncClockData(punchService.getPunches());
                Response response = call.execute();
                // convert network response to pojo object
                syncResponse = transformer.transform(response, SyncResponse.class);
                // A null result saves nothing, and onPostExecute then reports a failure.
                if (syncResponse != null) {
                    // syncResponse contains all punches and employees data.
                    employeeService.syncEmployeesAndPunches(syncResponse.getEmployees(), syncResponse.getSavedPunches());
                    // save sync data in preference file..
                    sharedPreferenceService.saveSyncedData(syncResponse);
                }
            } catch (Exception e) {
                // onPostExecute still runs afterwards and writes the status again, using
                // syncResponse if it was set before the exception.
                updateSuccessSyncStatus(false);
                Log.d(TAG, e.getMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (syncResponse != null) {
                // Only the exact, case-sensitive string "Success" counts as a successful sync.
                updateSuccessSyncStatus(syncResponse.getSyncStatus().equals("Success"));
            } else {
                updateSuccessSyncStatus(false);
            }
            // Runs after the final status is written, passing false and an empty time.
            sharedPreferenceService.saveSyncStatusAndTime(false, "");
        }
    }
}
