/*
 * Runs a kiosk screen where a signed-in employee clocks in or out, optionally against a charge
 * code, and submits or unsubmits the current timesheet. onCreate shows the clock in the company
 * timezone, starts a 20-second inactivity countdown and loads the screen data. The data comes from
 * the server when the stored network flag is set, and from local storage otherwise; a failed
 * server call falls back to the local path. Punches go to the server when online, and are stored
 * locally under a random id when offline or when the server call fails. Each button action stops
 * the countdown and restarts it when it ends, and success dialogs reload the data. When the
 * countdown runs out, the activity is replaced by the employee sign-in screen.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextClock;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.domain.code.AuthorizeChargeAssociation;
import com.pelbenex.defaultkioskmodeapp.expert.PunchDataExpert;
import com.pelbenex.defaultkioskmodeapp.model.ClockInOutActivityData;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.model.PunchType;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetService;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.pelbenex.defaultkioskmodeapp.utils.ErrorResponse;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeNoticeDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeRecyclerViewDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit2.Response;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ClockInOutActivity extends AppCompatActivity {
    static final String TAG = ClockInOutActivity.class.getSimpleName();

    @Inject
    public PunchService punchService;
    @Inject
    public SharedPreferenceService sharedPreferenceService;
    @Inject
    public EmployeeService employeeService;

    /**
     * The running countdown, or null when stopped; restartWaitTimer only restarts while this is
     * non-null.
     */
    private CountDownTimer waitTimer;
    /**
     * Whole seconds left on the countdown as text, rewritten on every tick.
     */
    public String time;
    private Button settings;
    private HourTimesheetService hourTimesheetService;
    /**
     * Replaced on every load, online or offline, and read by all the button handlers to decide
     * which dialogs and punches to produce.
     */
    ClockInOutActivityData clockInOutActivityData;
    private ProgressDialogCreator progressDialog;
    private PunchDataExpert punchDataExpert;
    /**
     * Read once when the activity is constructed, so a change in connectivity while the screen is
     * open is not picked up until a new instance is created.
     */
    private boolean isNetworkConnected;

    /**
     * Back acts like the exit button: the countdown is cancelled and the sign-in screen opens.
     */
    @Override
    public void onBackPressed() {
        exit(null);
    }

    public ClockInOutActivity() {
        // Must run first: sharedPreferenceService is a field filled by this injection, so reading
        // it before this line would throw a NullPointerException.
        MainActivity.appComponent.inject(this);
        hourTimesheetService = new HourTimesheetServiceImpl(new RetrofitCreator<>());
        punchDataExpert = new PunchDataExpert();
        isNetworkConnected = sharedPreferenceService.isNetworkConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setCompanyTime and the findViewById calls below, which
        // look up its views.
        setContentView(R.layout.activity_clock_in_out);

        setCompanyTime();
        // Created before initializePunchData, because the load starts this spinner and
        // finishInitialization dismisses it.
        progressDialog = new ProgressDialogCreator(this);
        settings = findViewById(R.id.settings);
        // Hidden until finishInitialization finds the "admin" role in the loaded data.
        settings.setVisibility(View.GONE);
        clockInOutActivityData = new ClockInOutActivityData();
        startWaitTimer();
        initializePunchData();
    }

    /**
     * Starts the spinner, then loads the data. Both the online and offline paths end in
     * finishInitialization, which dismisses the spinner and refreshes the views.
     */
    public void initializePunchData() {
        progressDialog.startSpinner();
        if(isNetworkConnected) setPunchDataOnline();
        else setPunchDataOffline();
    }


    /**
     * When online, the countdown is cancelled and this screen is replaced by admin settings. When
     * offline, the countdown restarts and an error dialog labelled "Retry" is shown.
     */
    public void adminSettings(View view){
        stopTimer();
        if(isNetworkConnected){
            progressDialog.dismissSpinner();
            finish();
            startActivity(new Intent(ClockInOutActivity.this, AdminSettingsActivity.class));
        } else {
            startWaitTimer();
            errorDialog("You seem offline, Please fix your internet connection to continue", false);
        }
    }

    /**
     * Builds the screen data from local storage using the stored employee id and the stored
     * punch-with-charge-code flag.
     */
    final void setPunchDataOffline(){
        clockInOutActivityData = punchDataExpert
                .getDataOffline(sharedPreferenceService.getEmployeeId(),
                        sharedPreferenceService.getFlagPunchWithChargeCode());
        finishInitialization();
    }

    /**
     * Issues the request from a new thread. A 200 response body is parsed into the screen data.
     * When the stored sync status is false, the employee from that data is also saved locally. A
     * non-200 status, the error callback or any thrown exception falls back to
     * setPunchDataOffline.
     */
    private void setPunchDataOnline(){
        new Thread(() -> {
            try {
                punchDataExpert.getDataOnline(sharedPreferenceService.getEmployeeId(), new CallBack() {
                    @Override
                    public void onGetResponse(Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                clockInOutActivityData = new Gson().fromJson(response.body().string(), ClockInOutActivityData.class);
                                if(!sharedPreferenceService.getSyncStatus()) employeeService.save(clockInOutActivityData.getEmployee());
                                finishInitialization();
                            }
                            else setPunchDataOffline();
                        } catch (Exception e) {
                            setPunchDataOffline();
                            Log.d(TAG, e.getMessage(), e);
                        }

                    }

                    @Override
                    public void onError() {
                        setPunchDataOffline();
                    }
                });
            }catch (Exception e){
                setPunchDataOffline();
                Log.d(TAG, e.getMessage(), e);
            }
        }).start();
    }

    /**
     * The role check is exclusive: with "admin" the settings button is shown and the separator is
     * left alone. Only a non-admin holding "employee" gets the separator hidden. After that, the
     * totals, the submit button label and the clock buttons are refreshed, and the spinner is
     * dismissed.
     */
    final void finishInitialization(){
        if (clockInOutActivityData.getEmployeeRoles().contains("admin")) {
            settings = findViewById(R.id.settings);
            settings.setVisibility(View.VISIBLE);
        } else if(clockInOutActivityData.getEmployeeRoles().contains("employee")){
            View sep= findViewById(R.id.view5);
            sep.setVisibility(View.INVISIBLE);
        }
        setDailyAndGrandTotal();
        addTimesheetStateEvent();
        toggleFields();
        progressDialog.dismissSpinner();
    }

    /**
     * Sorts in place by String.compareTo, which is case-sensitive, so "Zeta" comes before "alpha".
     */
    private void sortAssociations(List<String> associationModels){
        Collections.sort(associationModels, (a, b) -> a.compareTo(b));
    }

    /**
     * Totals are shown only when online. Offline, both values and their two label views are
     * hidden.
     */
    private void setDailyAndGrandTotal() {
        TextView dayTotal = findViewById(R.id.daytotal);
        TextView grandTotal = findViewById(R.id.grandtotal);
        if (isNetworkConnected) {
            dayTotal.setText(clockInOutActivityData.getPunchDayTotal());
            grandTotal.setText(clockInOutActivityData.getPunchGrandTotal());
        } else {
            findViewById(R.id.textView).setVisibility(View.INVISIBLE);
            findViewById(R.id.textView6).setVisibility(View.INVISIBLE);
            dayTotal.setVisibility(View.INVISIBLE);
            grandTotal.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds and saves an IN punch, then starts a new countdown.
     */
    public void clockIn(AuthorizeChargeAssociation associations) {
        savePunch(getPunchModel(associations, PunchType.IN), PunchType.IN);
        startWaitTimer();
    }

    /**
     * Same as clockIn but for an OUT punch.
     */
    public void clockOut(AuthorizeChargeAssociation associations) {
        savePunch(getPunchModel(associations, PunchType.OUT), PunchType.OUT);
        startWaitTimer();
    }



    /**
     * Online, a 200 body is read as an ErrorResponse. A set error indicator shows the server's
     * message in an "OK" error dialog; otherwise a success dialog shows the part of the punch date
     * after its first space, which is the "hh:mm a" time. A non-200 status or the error callback
     * stores the punch locally instead. An exception while reading the body is only logged.
     */
    private void savePunch(PunchModel punchModel, PunchType punchType) {
        progressDialog.startSpinner();
        if(isNetworkConnected){
            hourTimesheetService.savePunch(punchModel, new CallBack() {
                @Override
                public void onGetResponse(Response<ResponseBody> response) {
                    progressDialog.dismissSpinner();
                    try {
                        if (response.code() == 200) {
                            ErrorResponse errorResponse = new Gson().fromJson(response.body().string(), ErrorResponse.class);
                            if (errorResponse.isErrorIndicator())
                                errorDialog(errorResponse.getError(), true);
                            else
                                clockInOutDialog(" Clocked" + (punchType.equals(PunchType.IN) ? " In " : " Out "),
                                        StringUtils.substringAfter(punchModel.getPunchDate(), " "), false);

                        }else savePunchOffline(punchModel, punchType);
                    } catch (Exception e) {
                        Log.d(TAG, e.getMessage(), e);
                    }
                }

                @Override
                public void onError() {
                    savePunchOffline(punchModel, punchType);
                }
            });
         } else savePunchOffline(punchModel, punchType);
    }

    private void savePunchOffline(PunchModel punchModel, PunchType punchType){
        // Replaces any id set by getPunchModel with a fresh random one before storing.
        punchModel.setId(UUID.randomUUID());
        punchService.savePunch(punchModel);
        progressDialog.dismissSpinner();
        // The final argument makes the dialog add the "Entry Saved Locally" line.
        clockInOutDialog(" Clocked" + (punchType.equals(PunchType.IN) ? " In " : " Out "),
                StringUtils.substringAfter(punchModel.getPunchDate(), " "), true);
    }

    /**
     * Stamps the punch with the current time in the company timezone. The id is null when online
     * and random when offline. When called with a fresh AuthorizeChargeAssociation, the charge
     * codes, pay type and billable flag are whatever that empty instance returns.
     */
    private PunchModel getPunchModel(AuthorizeChargeAssociation chargeCodes, PunchType punchType){
        return new PunchModel.Builder(punchType,
                getCurrentCompanyTime(),
                isNetworkConnected ? null : UUID.randomUUID())
                .withEmployeeId(sharedPreferenceService.getEmployeeId())
                .withChargeCodes(chargeCodes.getChargeCodes())
                .withPayType(chargeCodes.getPayTypeModel())
                .withBillable(chargeCodes.isBillable())
                .buildPunchModel();
    }

    /**
     * Continues only if the association list is non-null and is either non-empty or charge-code
     * tracking is off, so a null list gives the error even with tracking off. With tracking on,
     * the employee picks from the sorted descriptions; with it off, the clock-in uses an empty
     * association.
     */
    public void getAssociationsClockIn(View view) {
        stopTimer();
        final List<AuthorizeChargeAssociation> associationModels = clockInOutActivityData.getAssosiationModel() ;
        if(associationModels != null && (!associationModels.isEmpty() || !clockInOutActivityData.isTrackPunchWithChargeCode())){
            if(clockInOutActivityData.isTrackPunchWithChargeCode()){
                List<String> descriptions = new ArrayList<>();
                for(AuthorizeChargeAssociation a : associationModels)descriptions.add(a.getDescription());
                sortAssociations(descriptions);
                // A one-element array lets the lambda record the picked index; -1 means nothing is
                // picked yet.
                final int[] selectedPosition = {-1};
                AwesomeRecyclerViewDialog dialog = new AwesomeRecyclerViewDialog(this, descriptions, pos -> selectedPosition[0] = pos)
                        .setTitle("Select Charge Codes")
                        .setPositiveButtonText("Done")
                        .setNegativeButtonText(getString(R.string.dialog_cancle_button));
                dialog.setPositiveButtonClick(() -> {
                    // Pressing Done with nothing picked leaves the dialog open and the countdown
                    // stopped.
                    if(selectedPosition[0] != -1) {
                        createObjectClockIn(selectedPosition[0]);
                        dialog.hide();
                    }
                })
                .setNegativeButtonClick(() -> {
                    dialog.hide();
                    startWaitTimer();
                });
                // The dialog window is fixed at 670 by 420 pixels once it is shown.
                Objects.requireNonNull(dialog.show().getWindow()).setLayout(670, 420);
            } else {
                clockIn(new AuthorizeChargeAssociation());
            }
        }else {
            startWaitTimer();
            errorDialog("No charge codes are assigned to you, Please contact your Administrator",true);
        }
    }

    /**
     * Offline, clock-out skips charge-code selection entirely. Online, a null or empty list with
     * tracking on is an error. Tracking on with a last punch made without charge codes asks for a
     * pick. Every other case clocks out with an empty association.
     */
    public void getAssociationsClockOut(View view) {
        stopTimer();
        if(isNetworkConnected){
            List<AuthorizeChargeAssociation> associationModels = clockInOutActivityData.getAssosiationModel();
            if((associationModels == null || associationModels.isEmpty()) && clockInOutActivityData.isTrackPunchWithChargeCode()) {
                startWaitTimer();
                errorDialog("No charge codes are assigned to you, Please contact your Administrator", true);
            } else if(clockInOutActivityData.isTrackPunchWithChargeCode() && !clockInOutActivityData.isLastPunchIsWithChargeCodes()){
                List<String> descriptions = new ArrayList<>();
                // Unlike clock-in, these descriptions are not sorted, and createObjectClockOut
                // indexes the list without sorting it.
                for(AuthorizeChargeAssociation a : associationModels)descriptions.add(a.getDescription());
                final int[] selectedPosition = {-1};
                AwesomeRecyclerViewDialog dialog = new AwesomeRecyclerViewDialog(this, descriptions, (pos)-> selectedPosition[0] =pos)
                        .setTitle("Select Charge Codes")
                        .setPositiveButtonText("Done")
                        .setNegativeButtonText(getString(R.string.dialog_cancle_button));
                dialog.setPositiveButtonClick(() -> {
                    if(selectedPosition[0] != -1) {
                        createObjectClockOut(selectedPosition[0]);
                        dialog.hide();
                    }
                })
                .setNegativeButtonClick(() -> {
                            dialog.hide();
                            startWaitTimer();
                });
                Objects.requireNonNull(dialog.show().getWindow()).setLayout(670, 420);
            } else {
                clockOut(new AuthorizeChargeAssociation());
            }
        } else {
            clockOut(new AuthorizeChargeAssociation());
        }

    }

    /**
     * Sorts the associations by their natural order before indexing. The picked index came from
     * the sorted descriptions, so this relies on that order matching the description order.
     */
    private void createObjectClockIn(int itemPosition){
        List<AuthorizeChargeAssociation> authorizeChargeAssociations = clockInOutActivityData.getAssosiationModel();
        Collections.sort(authorizeChargeAssociations);
        clockIn(authorizeChargeAssociations.get(itemPosition));
    }

    private void createObjectClockOut(int itemPosition){
        clockOut(clockInOutActivityData.getAssosiationModel().get(itemPosition));
    }


    /**
     * Toggles the timesheet state by its current id: submits it when not yet submitted, and
     * unsubmits it otherwise. Both response handlers dismiss the spinner and restart the
     * countdown. Offline, only an error dialog is shown.
     */
    public void submitTimesheet(View view) {
        stopTimer();
        progressDialog.startSpinner();
        if (isNetworkConnected) {
            if (!clockInOutActivityData.isTimesheetSubmitted()) {
                hourTimesheetService.submitTimesheet(clockInOutActivityData.getCurrentTimesheetId(), new CallBack() {
                    @Override
                    public void onGetResponse(Response<ResponseBody> response) {
                        handleSubmitTimesheetResponse(response);
                    }

                    @Override
                    public void onError() {
                        progressDialog.dismissSpinner();
                        startWaitTimer();
                    }
                });
            } else {
                hourTimesheetService.unSubmitTimesheet(clockInOutActivityData.getCurrentTimesheetId(), new CallBack() {
                    @Override
                    public void onGetResponse(Response<ResponseBody> response) {
                        handleUnSubmitTimesheetResponse(response);
                    }

                    @Override
                    public void onError() {
                        progressDialog.dismissSpinner();
                        startWaitTimer();
                    }
                });
            }
        } else {
            startWaitTimer();
            progressDialog.dismissSpinner();
            errorDialog("You seem offline, Please fix your internet connection to continue", false);
        }
    }

    /**
     * Counts 20 seconds in one-second ticks. Each tick truncates the remaining milliseconds, e.g.
     * 6999 ms gives "6". The notice dialog is shown only on the tick whose text is "7". When the
     * count finishes, this screen is replaced by the sign-in screen.
     */
    public void startWaitTimer() {
        AwesomeNoticeDialog countDownDialog = getCountDownDialog();
        waitTimer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long tick) {
                time = String.valueOf((int) (tick / 1000));
                countDownDialog.setMessage(Html.fromHtml("You'll be signed out in <b>" + time + "</b> sec"));
                if(time.equals("7")){
                    Objects.requireNonNull(countDownDialog.show().getWindow()).setLayout(400,WRAP_CONTENT);
                }
            }

            @Override
            public void onFinish() {
                finish();
                startActivity(new Intent(ClockInOutActivity.this, EmployeeAuthenticationActivity.class));
            }
        }.start();
    }

    /**
     * Does nothing when no countdown is active, so a dialog button pressed after stopTimer does
     * not start one.
     */
    public void restartWaitTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
            startWaitTimer();
        }
    }

    /**
     * Cancels and clears the countdown; calling it again while it is already cleared does nothing.
     */
    public void stopTimer(){
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }


    /**
     * A 200 status gives a success dialog, which also reloads the data, and any other status gives
     * an error. The countdown restarts either way.
     */
    private void handleUnSubmitTimesheetResponse(Response<ResponseBody> response){
        try {
            progressDialog.dismissSpinner();
            if(response.code() == 200)
                successDialog("Timesheet Unsubmitted");
            else
                errorDialog("Some Error occured", false);
            startWaitTimer();
        }catch (Exception e){
            progressDialog.dismissSpinner();
            Log.d(TAG,e.getMessage(),e);
        }
    }

    /**
     * Reads the boolean "errorIndicator" from the JSON body. A null body, an unparsable body or a
     * missing key throws, which leads to the same error dialog as a true indicator.
     */
    private void handleSubmitTimesheetResponse(Response<ResponseBody> response){
        String responseBody;
        try {
            responseBody = response.body().string();
            progressDialog.dismissSpinner();
            if (new JSONObject(responseBody).getBoolean("errorIndicator")) {
                errorDialog("Some Error occured", false);
            } else {
                successDialog("Timesheet Submitted");
            }
            startWaitTimer();
        }catch (Exception e){
            progressDialog.dismissSpinner();
            errorDialog("Some Error occured", false);
            startWaitTimer();
            Log.d(TAG, e.getMessage(), e);
        }
    }

    /**
     * Both the clock widget and the date label use the stored company timezone id. The date reads
     * weekday, short month, two-digit day and year. For an id it does not recognise, Java's
     * TimeZone.getTimeZone falls back to GMT.
     */
    private void setCompanyTime(){
        String companyTime = sharedPreferenceService.getCompanyTimezone();
        ((TextClock) findViewById(R.id.clock)).setTimeZone(companyTime);
        TextView currentDate = findViewById(R.id.current_Day);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd, yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone(companyTime));
        currentDate.setText(sdf.format(Calendar.getInstance(TimeZone.getTimeZone(companyTime)).getTime()));
    }

    /**
     * Produces "MM/dd/yyyy hh:mm a" in the company timezone. The single space between date and
     * time is what the substringAfter calls rely on to show only the time.
     */
    private String getCurrentCompanyTime(){
        String companyTime = sharedPreferenceService.getCompanyTimezone();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        sdf.setTimeZone(TimeZone.getTimeZone(companyTime));
        return sdf.format(Calendar.getInstance(TimeZone.getTimeZone(companyTime)).getTime());

    }

    /**
     * Reloads the data first, so the totals and buttons reflect the new punch. Pressing OK
     * restarts the countdown. The automatic dismissal after 5 seconds does not restart it.
     */
    private void clockInOutDialog(String message, String date, boolean offline){
        initializePunchData();
        Dialog dialog = new AwesomeSuccessDialog(this)
                .setTitle(Html.fromHtml("<Big>Success!</Big>"))
                .setMessage(String.valueOf(Html.fromHtml("<Big><b>"+ sharedPreferenceService.getEmployeeName()+"</b>"
                        + message + "at <b>" + date + "</b></Big>" + (offline ? "<br>Entry Saved Locally" : ""))))
                .setPositiveButtonText("OK")
                .setPositiveButtonClick(this::restartWaitTimer)
                .show();
        Objects.requireNonNull(dialog.getWindow()).setLayout(400, WRAP_CONTENT);
        new Handler().postDelayed(dialog::dismiss, 5000);
    }

    /**
     * A submitted timesheet hides both clock buttons and shows the lock message; an unsubmitted
     * one does the reverse.
     */
    private void toggleFields(){
        boolean isNotVisible = clockInOutActivityData.isTimesheetSubmitted();
        findViewById(R.id.clock_In).setVisibility(isNotVisible ? View.GONE : View.VISIBLE);
        findViewById(R.id.clock_Out).setVisibility(isNotVisible ? View.GONE : View.VISIBLE);
        findViewById(R.id.lock_msg).setVisibility(!isNotVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * The label and icon name the action a press will take: unsubmit for a submitted timesheet,
     * submit otherwise.
     */
    private void addTimesheetStateEvent(){
        Button timesheetButton = findViewById(R.id.submit);
        if(clockInOutActivityData.isTimesheetSubmitted()){
            timesheetButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_lock_open_black_24dp, 0, 0);
            timesheetButton.setText("Unsubmit Timesheet");
        } else {
            timesheetButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_lock_outline_black_24dp, 0, 0);
            timesheetButton.setText("Submit Timesheet");
        }
    }

    /**
     * Reloads the screen data, then shows the message. It is dismissed automatically after 5
     * seconds, or with OK, which restarts the countdown.
     */
    private void successDialog(String message){
        initializePunchData();
        Dialog dialog = new AwesomeSuccessDialog(this)
                .setTitle("SUCCESS!")
                .setMessage(String.valueOf(Html.fromHtml("<Big>"+ message + "</Big>")))
                .setPositiveButtonText("OK")
                .setPositiveButtonClick(this::restartWaitTimer)
                .show();
        Objects.requireNonNull(dialog.getWindow()).setLayout(300, WRAP_CONTENT);
        new Handler().postDelayed(dialog::dismiss, 5000);
    }

    /**
     * The flag only changes the button label between "OK" and "Retry". Either way, the button
     * restarts the countdown, and the dialog closes by itself after 7 seconds.
     */
    private void errorDialog(String message, boolean onFinish){
        Dialog dialog = new AwesomeErrorDialog(this)
                    .setMessage(String.valueOf(Html.fromHtml("<Big>"+ message +"</Big>")))
                    .setTitle("ERROR!")
                    .setButtonText(onFinish ? "OK" : "Retry")
                    .setErrorButtonClick(this::restartWaitTimer)
                    .show();
        Objects.requireNonNull(dialog.getWindow()).setLayout(400, WRAP_CONTENT);
        new Handler().postDelayed(dialog::dismiss, 7000);
    }


    /**
     * A new notice dialog is built for each countdown; its button restarts the countdown.
     */
    private AwesomeNoticeDialog getCountDownDialog() {
        return new AwesomeNoticeDialog(this)
                .setMessageTextSize(30)
                .setTitle("You've been inactive for 15 seconds")
                .setNoticeButtonClick(this::restartWaitTimer)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setButtonText("Wait, I want to continue");

    }

    public void exit(View view) {
        // The countdown is cancelled first so it cannot later finish and open the sign-in screen a
        // second time.
        stopTimer();
        finish();
        startActivity(new Intent(ClockInOutActivity.this, EmployeeAuthenticationActivity.class));
    }
}
