/*
 * Runs as a platform JobService that uploads every locally stored punch to the timesheet server on
 * a background AsyncTask, then deletes only the punches the server reports as saved. Dependencies
 * are field-injected in the constructor through MainActivity.appComponent, and the Retrofit-backed
 * service exists only if a company domain was saved by then. Each run, whether synced, skipped or
 * failed, ends with jobFinished without asking for a retry.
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
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PunchJobScheduler extends JobService {
    private static final String TAG = PunchJobScheduler.class.getSimpleName();
    private JobParameters parameters;
    private HourTimesheetService timesheetService;
    @Inject
    public PunchService punchService;
    @Inject
    public JSONTransformer transformer;
    @Inject
    SharedPreferenceService sharedPreferencesService;

    public PunchJobScheduler() {
        MainActivity.appComponent.inject(this);
        // Preferences are read right after injection, so appComponent must be ready when the
        // system builds this service; without a domain, timesheetService stays null.
        if (!sharedPreferencesService.getCompanyDomain().equals("")) {
            timesheetService = new HourTimesheetServiceImpl(new RetrofitCreator<>());
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Punch JOB started");
        this.parameters = params;
        new SyncOfflinePunches().execute();
        // Returning true keeps the job running until the AsyncTask calls jobFinished.
        return true;
    }

    /**
     * Same gate as the employee sync: injected preferences, a non-empty company domain and
     * getSyncStatus() false.
     */
    private boolean canRunJob() {
        return sharedPreferencesService != null && (!sharedPreferencesService.getCompanyDomain().equals("")
                && !sharedPreferencesService.getSyncStatus());
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public class SyncOfflinePunches extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (canRunJob()) {
                    // The punch list is read once before the request; punches recorded after this
                    // point are neither sent nor deleted in this run.
                    Response<ResponseBody> response = timesheetService.syncPunches(punchService.getPunches()).execute();
                    // Only HTTP 200 is handled. Any other status keeps every punch.
                    if (response.code() == 200) {
                        SyncResponse syncResponse = transformer.transform(response, SyncResponse.class);
                        if (syncResponse != null) {
                            // Deletes by the server's saved list, not the list sent: of 5 punches
                            // sent with 3 reported saved, 2 stay for the next run.
                            punchService.delete(syncResponse.getSavedPunches());
                        }
                        Log.d(TAG, "Punch JOB ended");
                    }
                }
                jobFinished(parameters, false);
            } catch (Exception e) {
                jobFinished(parameters, false);
                Log.d(TAG, e.getMessage(), e);
            }
            return null;
        }
    }
}
