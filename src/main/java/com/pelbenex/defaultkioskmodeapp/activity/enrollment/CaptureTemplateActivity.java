/*
 * Captures up to four fingerprint templates for the employee stored in shared preferences, then
 * saves the new ones in one request. onCreate loads the employee and the stored template count,
 * and starts a scan right away when fewer than four exist. Each scan goes through the delegate
 * with a badge id chosen from the current count. A response of quality 75 or more asks for
 * confirmation, and Yes appends the template and raises the count. Save sends the gathered list
 * with the employee id. Going back with unsaved captures first asks whether to save. The count,
 * the pending template and the button states are shared by all these callbacks.
 */
package com.pelbenex.defaultkioskmodeapp.activity.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.delegate.CaptureTemplatesDelegate;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetService;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CaptureTemplateActivity extends AppCompatActivity {

    private static final String TAG = CaptureTemplateActivity.class.getSimpleName();
    private TextView templatesCountView;
    private Button saveTemplates;
    private ProgressDialogCreator progressDialog;
    /**
     * Read here through the keys id, name and templatesCount.
     */
    private Map<String, String> employee = new HashMap<>();
    /**
     * The count loaded at start; while it differs from unSavedTemplateCount, captures have been
     * added but not yet saved.
     */
    private int templatesCountFromDb;
    /**
     * Holds only templates accepted on this screen, not the ones counted at start.
     */
    private List<String> employeeTemplates = new ArrayList<>();
    private CaptureTemplatesDelegate captureTemplatesDelegate = new CaptureTemplatesDelegate();
    private HourTimesheetService hourTimesheetService = new HourTimesheetServiceImpl(new RetrofitCreator<>());
    @Inject
    public SharedPreferenceServiceImpl sharedPreferenceService;
    private Button addTemplateButton;
    /**
     * The latest scanned template, kept between the scan response and Yes in the confirm dialog.
     */
    private String template;
    /**
     * Starts at the stored count, not zero, and rises by one for each accepted capture; it also
     * picks the badge id and caps captures at four.
     */
    private int unSavedTemplateCount;
    private boolean closed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_template);
        // Must come before setEmployeeData, which reads the injected preference service.
        MainActivity.appComponent.inject(this);
        progressDialog = new ProgressDialogCreator(this);
        setEmployeeData();
    }

    public void getTemplateFromSensor(View view) {
        // Stops a second scan from starting while one is pending. A response turns the button back
        // on, and so does the OK of the error a failed scan shows.
        addTemplateButton.setEnabled(false);
        // Example: with 2 stored templates, scans run at counts 2 and 3 (badges 3333 and 4444); at
        // 4 the error dialog shows instead, and its OK turns the button back on.
        if (unSavedTemplateCount < 4) {
            setTextOnViewByViewId(R.id.textView11, "Place your finger on the scanner to save new finger print");
            captureTemplatesDelegate.startCaptureScan(getBadgeId(), new CallBack() {
                @Override
                public void onGetResponse(Response<ResponseBody> response) {
                    try {
                        addTemplateButton.setEnabled(true);
                        // A 500 only clears the prompt; the button is already on again, so the
                        // user can retry.
                        if (response.code() == 500) {
                            setTextOnViewByViewId(R.id.textView11, "");
                        } else {
                            setFingerTemplate(response);
                        }

                    } catch (Exception e) {
                        // Any failure while reading the response, such as a missing body or JSON
                        // key, starts a fresh scan.
                        getTemplateFromSensor(null);
                        addTemplateButton.setEnabled(true);
                    }
                }

                @Override
                public void onError() {
                    // The button stays off until OK is tapped in this dialog.
                    errorsDialogBox("Unable to capture template, Please try again", false);
                }
            });
        } else errorsDialogBox("Maximum numbers of templates are already saved", false);
    }

    public void goBack(View view) {
        // A null view, as from the success timer, skips the confirmation even when captures are
        // unsaved.
        if (unSavedTemplateCount != templatesCountFromDb && view != null) {
            showNaviagtionConfirmation();
        } else {
            navigateToEnrollmentActivity();
        }
    }


    /**
     * Maps the next free slot, 0 to 3, to a badge id. Counts of 4 or more give an empty string,
     * which is never sent, because getTemplateFromSensor checks the count before scanning.
     */
    public String getBadgeId() {
        switch (unSavedTemplateCount) {
            case 0:
                return "1111";
            case 1:
                return "2222";
            case 2:
                return "3333";
            case 3:
                return "4444";
            default:
                return "";
        }
    }

    private void navigateToEnrollmentActivity() {
        finish();
        startActivity(new Intent(CaptureTemplateActivity.this, EnrollmentActivity.class));
    }

    public void saveEmployeeTemplate(View view) {
        progressDialog.startSpinner();
        // Sends only the templates captured here, keyed by the employee id, and only when captures
        // were added.
        if (unSavedTemplateCount != templatesCountFromDb)
            hourTimesheetService.saveEmployeeTemplates(employeeTemplates, employee.get("id"), new CallBack() {
                @Override
                public void onGetResponse(Response<ResponseBody> response) {
                    try {
                        progressDialog.dismissSpinner();
                        JSONObject responseJson = new JSONObject(response.body().string());
                        // The cast throws if errorIndicator is not a boolean; the catch below then
                        // only dismisses the spinner. A true value shows the save error.
                        if (!(Boolean) responseJson.get("errorIndicator")) {
                            notificationDialogBox("Templates Are Successfully Saved");
                        } else {
                            errorsDialogBox("Template are unable to save, Please try again", false);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        progressDialog.dismissSpinner();
                    }
                }

                @Override
                public void onError() {
                    progressDialog.dismissSpinner();
                    errorsDialogBox("Template are unable to save, Please try again", false);
                }
            });
    }

    /**
     * Try again drops the pending template by scanning again; Yes keeps it.
     */
    private void captureFingerTemplateDialog() {
        new AwesomeSuccessDialog(this)
                .setTitle(Html.fromHtml("<Big>Success!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>Are you sure you want to save this Template</b></Big>")))
                .setPositiveButtonText("Yes")
                .setNegativeButtonText("Try again")
                .setNegativeButtonClick(() -> getTemplateFromSensor(null))
                .setPositiveButtonClick(() -> addEmployeeTemplate())
                .show().getWindow().setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * With retake true, OK also starts a new scan, as after a low-quality capture.
     */
    private void errorsDialogBox(String message, boolean retake) {
        AwesomeErrorDialog dialog = new AwesomeErrorDialog(this).
                setTitle(Html.fromHtml("<Big>Error!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>" + message + "</b></Big>")))
                .setButtonText("OK");
        dialog.setErrorButtonClick(() -> {
            dialog.hide();
            addTemplateButton.setEnabled(true);
            if (retake) {
                getTemplateFromSensor(null);
            }
        });
        dialog.show().getWindow().setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);
        new Handler().postDelayed(() -> {
        }, 6000);
    }

    private void showNaviagtionConfirmation() {
        AwesomeSuccessDialog dialog = new AwesomeSuccessDialog(this)
                .setTitle(Html.fromHtml("<Big>Warning!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>Unsaved Templates will be lost \t\t\t\t\t\t\t\t\t\t Are you sure you want to continue</b></Big>")))
                .setPositiveButtonText("Yes, Close")
                .setNegativeButtonText("Save and Close")
                .setPositiveButtonbackgroundColor(R.color.dialogErrorBackgroundColor)
                .setMessageTextSize(25);
        // Save and Close runs the save, whose success dialog then leads back to enrollment.
        dialog.setNegativeButtonClick(() -> saveEmployeeTemplate(null));
        dialog.setPositiveButtonClick(() -> navigateToEnrollmentActivity());
        dialog.show().getWindow().setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Goes back to enrollment on OK or after 5 seconds; goBack(null) skips the confirmation, and
     * the closed flag stops the timer from navigating a second time.
     */
    private void notificationDialogBox(String message) {
        new AwesomeSuccessDialog(this)
                .setTitle(Html.fromHtml("<Big>Success!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>" + message + "</b></Big>")))
                .setPositiveButtonText("OK")
                .setPositiveButtonClick(() -> {
                    closed = true;
                    navigateToEnrollmentActivity();
                })
                .show().getWindow().setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);
        new Handler().postDelayed(() -> {
            if (closed) {
                return;
            }
            goBack(null);
        }, 5000);
    }

    @Override
    public void onBackPressed() {
    }

    private void addEmployeeTemplate() {
        // The save button shows once the first capture is accepted.
        saveTemplates.setVisibility(View.VISIBLE);
        employeeTemplates.add(template);
        unSavedTemplateCount = unSavedTemplateCount + 1;
        templatesCountView.setText(String.valueOf(unSavedTemplateCount));
        setTextOnViewByViewId(R.id.textView11, "");
    }

    private void setEmployeeData() {
        employee = sharedPreferenceService.getEmplyeeDataForEnrollmentActivity();
        // parseInt throws NumberFormatException if templatesCount is missing or not a number.
        unSavedTemplateCount = Integer.parseInt(employee.get("templatesCount"));
        templatesCountView = findViewById(R.id.templatesCount);
        templatesCountFromDb = unSavedTemplateCount;
        saveTemplates = findViewById(R.id.saveTemplates);
        addTemplateButton = findViewById(R.id.addTemplate);
        saveTemplates.setVisibility(View.GONE);
        setTextOnViewByViewId(R.id.templatesCount, String.valueOf(unSavedTemplateCount));
        setTextOnViewByViewId(R.id.employeeName, employee.get("name"));
        // Opens with a scan right away unless all four slots are taken.
        if (unSavedTemplateCount < 4)
            getTemplateFromSensor(null);
    }


    /**
     * Reads Quality and packets, and keeps only the first packet. Example: Quality 80 with a
     * non-blank first packet opens the confirm dialog; Quality 60 shows the error with retake. A
     * blank packet at good quality shows nothing, and the button is already back on from the
     * response.
     */
    private void setFingerTemplate(Response<ResponseBody> response) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject(response.body().string());
        JSONArray packets = jsonObject.getJSONArray("packets");
        if (jsonObject.getInt("Quality") >= 75) {
            template = (String) packets.get(0);
            if (StringUtils.isNotBlank(template)) {
                captureFingerTemplateDialog();
            }
        } else {
            errorsDialogBox("Template quality is too low,  please try again", true);
        }
    }

    private void setTextOnViewByViewId(int viewId, String text) {
        // findViewById returns null for an id missing from the current layout, so setText then
        // throws NullPointerException.
        TextView textView = findViewById(viewId);
        textView.setText(text);
    }
}
