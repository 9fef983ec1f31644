/*
 * Runs as a platform JobService that, when started, pulls employees from the timesheet server on a
 * background AsyncTask, upserts them locally and stores the sync response in shared preferences.
 * Dependencies are field-injected in the constructor through MainActivity.appComponent, and the
 * Retrofit-backed service is built only when a company domain is already saved. Each run ends with
 * jobFinished, whether it synced, was skipped or failed.
 */
package com.pelbenex.defaultkioskmodeapp.scheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.util.Log;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.model.SyncResponse;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetService;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class OfflineSyncJobScheduler extends JobService {

    private static final String TAG = OfflineSyncJobScheduler.class.getSimpleName();
    private JobParameters parameters;
    private HourTimesheetService timesheetService;

    @Inject
    public EmployeeService employeeService;

    @Inject
    public JSONTransformer transformer;

    @Inject
    SharedPreferenceService sharedPreferencesService;


    public OfflineSyncJobScheduler() {
        MainActivity.appComponent.inject(this);
        // Reads the injected preferences right after injection, so appComponent must exist before
        // the system creates this service; with no domain, timesheetService stays null.
        if (!sharedPreferencesService.getCompanyDomain().equals("")) {
            timesheetService = new HourTimesheetServiceImpl(new RetrofitCreator<>());
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        Log.d(TAG, "Sync JOB started");
        this.parameters = params;
        new SyncOfflineEmployees().execute();
        // Returning true keeps the job running until the AsyncTask calls jobFinished.
        return true;
    }

    /**
     * True only when preferences were injected, a company domain is set and getSyncStatus()
     * returns false; otherwise the run does no network work.
     */
    private boolean canRunJob() {
        return sharedPreferencesService != null && (!sharedPreferencesService.getCompanyDomain().equals("")
                && !sharedPreferencesService.getSyncStatus());
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the system not to retry a run it stopped; the periodic schedule still
        // triggers the next one.
        return false;
    }

    public class SyncOfflineEmployees extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (canRunJob()) {
                    Response<ResponseBody> response = timesheetService.syncEmployees().execute();
                    SyncResponse syncResponse = transformer.transform(response, SyncResponse.class);
                    if (syncResponse != null) {
                        // Employees are saved before saveSyncedData, so if storing them throws,
                        // preferences are not updated; a null transform result skips both writes.
                        employeeService.saveAllInBackground(syncResponse.getEmployees());
                        sharedPreferencesService.saveSyncedData(syncResponse);
                    }
                    Log.d(TAG, "Sync JOB ended");
                }
                // A skipped run is finished here too.
                jobFinished(parameters, false);
            } catch (Exception e) {
                jobFinished(parameters, false);
                Log.d(TAG, e.getMessage(), e);
            }
            return null;
        }
    }
}
