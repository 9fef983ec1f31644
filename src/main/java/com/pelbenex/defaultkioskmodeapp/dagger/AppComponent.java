/*
 * Declares the singleton-scoped Dagger component that fills the @Inject members of activities,
 * delegates, experts, schedulers and services with objects bound in AppModule. Each inject method
 * takes an object that already exists and sets its injectable fields; it does not construct the
 * object. Every provider in AppModule is @Singleton, so one component instance hands the same
 * instance of each binding to all the targets it injects.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.activity.AdminSettingsActivity;
import com.pelbenex.defaultkioskmodeapp.activity.ClockAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.ClockInOutActivity;
import com.pelbenex.defaultkioskmodeapp.activity.EmployeeAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.activity.biometric.BiometricAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.CaptureTemplateActivity;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.EnrollmentActivity;
import com.pelbenex.defaultkioskmodeapp.activity.updateactivity.UpdateApp;
import com.pelbenex.defaultkioskmodeapp.delegate.BiometricAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.delegate.CaptureTemplatesDelegate;
import com.pelbenex.defaultkioskmodeapp.delegate.ClockAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.expert.PunchDataExpert;
import com.pelbenex.defaultkioskmodeapp.factory.AuthenticationTypeTextFactory;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler;
import com.pelbenex.defaultkioskmodeapp.service.EmployeeAuthenticationServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
  /**
   * Dagger picks the overload by the argument's static type. An object typed as a supertype
   * therefore gets only that supertype's fields injected.
   */
  void inject(MainActivity activity);

  void inject(AdminSettingsActivity activity);

  void inject(ClockAuthenticationActivity activity);

  void inject(ClockInOutActivity activity);

  void inject(EmployeeAuthenticationActivity activity);

  void inject(PINCodeActivity activity);

  void inject(BiometricAuthenticationActivity activity);

  void inject(CaptureTemplateActivity activity);

  void inject(EnrollmentActivity activity);

  void inject(UpdateApp activity);

  void inject(BiometricAuthenticationDelegate delegate);

  void inject(CaptureTemplatesDelegate delegate);

  void inject(ClockAuthenticationDelegate delegate);

  void inject(BiometricTemplateExpert biometricTemplateExpert);

  void inject(PunchDataExpert punchDataExpert);

  void inject(AuthenticationTypeTextFactory authenticationTypeTextFactory);

  void inject(OfflineSyncJobScheduler offlineSyncJobScheduler);

  void inject(PunchJobScheduler punchJobScheduler);

  void inject(EmployeeAuthenticationServiceImpl employeeAuthenticationServiceImpl);

  void inject(HourTimesheetServiceImpl hourTimesheetServiceImpl);

  void inject(EmployeeService employeeService);
}
