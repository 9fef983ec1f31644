/*
 * Splash screen that enters lock task mode, builds the Dagger graph and publishes it in static
 * fields together with the module, the app files path and two preference files. It then schedules
 * the punch and offline-sync jobs and opens the clock authentication screen after three seconds.
 * Other screens such as AdminSettingsActivity call MainActivity.appComponent.inject and
 * appModule.setActivity, so this activity must be created before any of them.
 */
package com.pelbenex.defaultkioskmodeapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.pelbenex.defaultkioskmodeapp.activity.ClockAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.dagger.AppComponent;
import com.pelbenex.defaultkioskmodeapp.dagger.AppModule;
import com.pelbenex.defaultkioskmodeapp.dagger.DaggerAppComponent;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchScheduler;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared by every screen through static access; these stay null until onCreate has run once.
     */
    public static AppComponent appComponent;
    public static AppModule appModule;
    public static SharedPreferences EMPLOYEE_PREFERENCE, COMPANY_PREFERENCE;
    public static String FILE_DIRECTORY_PATH;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startLockTask();
        super.onCreate(savedInstanceState);
        // The module starts out holding this splash activity; later screens swap in themselves
        // through setActivity.
        appModule = new AppModule(this);
        appComponent = DaggerAppComponent.builder().appModule(appModule).build();
        appComponent.inject(this);
        FILE_DIRECTORY_PATH = getFilesDir().getPath();
        // requestWindowFeature only works before setContentView, so it must stay above that call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        PunchScheduler.scheduleJob(getApplicationContext());
        OfflineSyncScheduler.scheduleJob(getApplicationContext());
        EMPLOYEE_PREFERENCE = getSharedPreferences("employeeData", Context.MODE_PRIVATE);
        COMPANY_PREFERENCE = getSharedPreferences("companyData", Context.MODE_PRIVATE);

        // After 3000 ms the authentication screen starts on top; this activity is not finished, so
        // it stays on the back stack.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, ClockAuthenticationActivity.class));
        }, 3000);
    }
}
