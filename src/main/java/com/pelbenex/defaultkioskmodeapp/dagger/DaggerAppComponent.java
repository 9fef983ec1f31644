/*
 * Builds and wires the kiosk app's object graph from one AppModule. A Builder collects the module,
 * and the private constructor runs initialize, which chains providers together in dependency
 * order. Each inject method then sets, through its members injector, the services an
 * already-created object needs. Most services come from DoubleCheck-wrapped providers, so each
 * component hands out one shared instance per service, made lazily on the first get. A few values
 * are built anew on every injection instead. The Builder must receive a module before build, and
 * injection can only happen after build returns.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.activity.AdminSettingsActivity;
import com.pelbenex.defaultkioskmodeapp.activity.AdminSettingsActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.ClockAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.ClockAuthenticationActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.ClockInOutActivity;
import com.pelbenex.defaultkioskmodeapp.activity.ClockInOutActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.EmployeeAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.EmployeeAuthenticationActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity;
import com.pelbenex.defaultkioskmodeapp.activity.PINCodeActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.biometric.BiometricAuthenticationActivity;
import com.pelbenex.defaultkioskmodeapp.activity.biometric.BiometricAuthenticationActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.CaptureTemplateActivity;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.CaptureTemplateActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.EnrollmentActivity;
import com.pelbenex.defaultkioskmodeapp.activity.enrollment.EnrollmentActivity_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.activity.updateactivity.UpdateApp;
import com.pelbenex.defaultkioskmodeapp.activity.updateactivity.UpdateApp_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.delegate.BiometricAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.delegate.CaptureTemplatesDelegate;
import com.pelbenex.defaultkioskmodeapp.delegate.CaptureTemplatesDelegate_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.delegate.ClockAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.delegate.ClockAuthenticationDelegate_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.delegate.EnrollmentActivityDelegate;
import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert;
import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert_Factory;
import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.expert.PunchDataExpert;
import com.pelbenex.defaultkioskmodeapp.expert.PunchDataExpert_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.factory.AuthenticationTypeTextFactory;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.repository.employee.EmployeeRepository;
import com.pelbenex.defaultkioskmodeapp.repository.nitrite.NitriteDB;
import com.pelbenex.defaultkioskmodeapp.repository.punch.PunchRepository;
import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.OfflineSyncJobScheduler_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler;
import com.pelbenex.defaultkioskmodeapp.scheduler.PunchJobScheduler_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.service.AuthorizationService;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.EmployeeAuthenticationServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl_MembersInjector;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dizitart.no2.objects.ObjectRepository;

/**
 * Each built component holds its own provider fields, so the memoized services are shared within
 * one component and not across components built separately.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by most injectees. The enrollment, template capture and biometric activities get their
   * own new SharedPreferenceServiceImpl instead.
   */
  private Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  private Provider<RetrofitCreator> retrofitCreatorProvider;

  private Provider<AuthorizationService> authorizationServiceProvider;

  private Provider<JSONTransformer> jsonTransformerProvider;

  private Provider<S3Config> s3ConfigProvider;

  /**
   * The employee and punch object repositories below both take this provider, so both are obtained
   * from the same NitriteDB instance.
   */
  private Provider<NitriteDB> nitriteDBProvider;

  private Provider<ObjectRepository<Employee>> employeeObjectRepositoryProvider;

  private Provider<ObjectRepository<PunchModel>> punchModelObjectRepositoryProvider;

  private Provider<PunchRepository> punchRepositoryProvider;

  private Provider<PunchService> punchServiceProvider;

  private Provider<EmployeeRepository> employeeRepositoryProvider;

  private Provider<ClockService> clockServiceProvider;

  private Provider<AuthenticationTypeTextFactory> authenticationTypeTextFactoryProvider;

  private Provider<EmployeeService> employeeServiceProvider;

  /**
   * Unlike the other provider fields, this one is not wrapped in DoubleCheck, so each get builds a
   * new AuthenticationTypeExpert.
   */
  private Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider;

  private Provider<EnrollmentActivityDelegate> enrollmentActivityDelegateProvider;

  private Provider<BiometricTemplateExpert> biometricTemplateExpertProvider;

  private Provider<BiometricAuthenticationDelegate> biometricAuthenticationDelegateProvider;

  /**
   * Private, so instances only come from Builder.build. build has already checked that appModule
   * is set before initialize reads it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new EmployeeServiceImpl on every call around the memoized repository. Injectees
   * using this get a different service object from those given employeeServiceProvider, although
   * both paths draw on the same employeeRepositoryProvider.
   */
  private EmployeeServiceImpl getEmployeeServiceImpl() {
    return new EmployeeServiceImpl(employeeRepositoryProvider.get());
  }

  /**
   * Same construction as authenticationTypeExpertProvider but called directly, giving a new expert
   * each time; only the admin settings injection uses it.
   */
  private AuthenticationTypeExpert getAuthenticationTypeExpert() {
    return new AuthenticationTypeExpert(
        jsonTransformerProvider.get(), authenticationTypeTextFactoryProvider.get());
  }

  /**
   * Order matters here: each factory's create receives the provider fields passed to it as they
   * are at that moment. A field must therefore be assigned before any line that passes it on. For
   * example, moving the punchServiceProvider assignment below employeeRepositoryProvider would
   * hand the repository factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get create the object and every later get return that same
    // object. Nothing is constructed during initialize itself, only on first use.
    this.sharedPreferenceServiceProvider =
        DoubleCheck.provider(
            AppModule_SharedPreferenceServiceFactory.create(
                builder.appModule));

    this.retrofitCreatorProvider =
        DoubleCheck.provider(AppModule_RetrofitCreatorFactory.create(builder.appModule));

    // Needs retrofitCreatorProvider, which is assigned just above. The clock service further down
    // takes the same memoized creator.
    this.authorizationServiceProvider =
        DoubleCheck.provider(
            AppModule_AuthorizationServiceFactory.create(
                builder.appModule, retrofitCreatorProvider));

    this.jsonTransformerProvider =
        DoubleCheck.provider(AppModule_JsonTransformerFactory.create(builder.appModule));

    this.s3ConfigProvider =
        DoubleCheck.provider(AppModule_S3ConfigFactory.create(builder.appModule));

    this.nitriteDBProvider =
        DoubleCheck.provider(AppModule_NitriteDBFactory.create(builder.appModule));

    // Both object repositories receive nitriteDBProvider, so the first of them to be requested
    // also creates the shared database instance.
    this.employeeObjectRepositoryProvider =
        DoubleCheck.provider(
            AppModule_EmployeeObjectRepositoryFactory.create(
                builder.appModule, nitriteDBProvider));

    this.punchModelObjectRepositoryProvider =
        DoubleCheck.provider(
            AppModule_PunchModelObjectRepositoryFactory.create(
                builder.appModule, nitriteDBProvider));

    // The punch chain runs NitriteDB, then punch object repository, then punch repository, then
    // punch service. Each step wraps the previous memoized provider.
    this.punchRepositoryProvider =
        DoubleCheck.provider(
            AppModule_PunchRepositoryFactory.create(
                builder.appModule, punchModelObjectRepositoryProvider));

    this.punchServiceProvider =
        DoubleCheck.provider(
            AppModule_PunchServiceFactory.create(builder.appModule, punchRepositoryProvider));

    // The employee repository depends on the punch service as well as its own object repository.
    // The whole punch chain above must therefore already be assigned.
    this.employeeRepositoryProvider =
        DoubleCheck.provider(
            AppModule_EmployeeRepositoryFactory.create(
                builder.appModule, employeeObjectRepositoryProvider, punchServiceProvider));

    this.clockServiceProvider =
        DoubleCheck.provider(
            AppModule_ClockServiceFactory.create(builder.appModule, retrofitCreatorProvider));

    this.authenticationTypeTextFactoryProvider =
        DoubleCheck.provider(
            AppModule_AuthenticationTypeTextFactoryFactory.create(builder.appModule));

    this.employeeServiceProvider =
        DoubleCheck.provider(
            AppModule_EmployeeServiceFactory.create(
                builder.appModule, employeeRepositoryProvider));

    // Because this is not memoized, the enrollment delegate below gets one expert when that
    // delegate is first created. Since the delegate is memoized, that expert is effectively
    // created once for it.
    this.authenticationTypeExpertProvider =
        AuthenticationTypeExpert_Factory.create(
            jsonTransformerProvider, authenticationTypeTextFactoryProvider);

    this.enrollmentActivityDelegateProvider =
        DoubleCheck.provider(
            AppModule_EnrollmentActivityDelegateFactory.create(
                builder.appModule, authenticationTypeExpertProvider));

    this.biometricTemplateExpertProvider =
        DoubleCheck.provider(
            AppModule_BiometricTemplateExpertFactory.create(
                builder.appModule, sharedPreferenceServiceProvider));

    // Takes both the template expert and the clock service providers, which are assigned above.
    // The template expert in turn depends on the shared preference service.
    this.biometricAuthenticationDelegateProvider =
        DoubleCheck.provider(
            AppModule_BiometricAuthenticationDelegateFactory.create(
                builder.appModule, biometricTemplateExpertProvider, clockServiceProvider));
  }

  /**
   * Each inject override forwards to a private helper that sets fields in place. The helper's
   * returned instance is discarded because the caller already holds it.
   */
  @Override
  public void inject(ClockAuthenticationActivity clockAuthenticationActivity) {
    injectClockAuthenticationActivity(clockAuthenticationActivity);
  }

  @Override
  public void inject(EmployeeAuthenticationActivity employeeAuthenticationActivity) {
    injectEmployeeAuthenticationActivity(employeeAuthenticationActivity);
  }

  /**
   * No members are set for MainActivity, so calling this leaves the activity unchanged.
   */
  @Override
  public void inject(MainActivity mainActivity) {}

  @Override
  public void inject(PunchDataExpert punchDataExpert) {
    injectPunchDataExpert(punchDataExpert);
  }

  @Override
  public void inject(ClockAuthenticationDelegate clockAuthenticationDelegate) {
    injectClockAuthenticationDelegate(clockAuthenticationDelegate);
  }

  @Override
  public void inject(PINCodeActivity pinCodeActivity) {
    injectPINCodeActivity(pinCodeActivity);
  }

  @Override
  public void inject(AdminSettingsActivity adminSettingsActivity) {
    injectAdminSettingsActivity(adminSettingsActivity);
  }

  @Override
  public void inject(ClockInOutActivity clockInOutActivity) {
    injectClockInOutActivity(clockInOutActivity);
  }

  @Override
  public void inject(HourTimesheetServiceImpl hourTimesheetService) {
    injectHourTimesheetServiceImpl(hourTimesheetService);
  }

  @Override
  public void inject(EnrollmentActivity enrollmentActivity) {
    injectEnrollmentActivity(enrollmentActivity);
  }

  @Override
  public void inject(CaptureTemplateActivity captureTemplateActivity) {
    injectCaptureTemplateActivity(captureTemplateActivity);
  }

  @Override
  public void inject(CaptureTemplatesDelegate captureTemplatesDelegate) {
    injectCaptureTemplatesDelegate(captureTemplatesDelegate);
  }

  /**
   * Sets nothing on the delegate. Objects that need a BiometricAuthenticationDelegate get the
   * memoized one through biometricAuthenticationDelegateProvider instead.
   */
  @Override
  public void inject(BiometricAuthenticationDelegate biometricAuthenticationDelegate) {}

  /**
   * No-op: the template expert's dependencies are supplied through its module factory in
   * initialize, not by member injection.
   */
  @Override
  public void inject(BiometricTemplateExpert biometricTemplateExpert) {}

  @Override
  public void inject(BiometricAuthenticationActivity biometricAuthenticationActivity) {
    injectBiometricAuthenticationActivity(biometricAuthenticationActivity);
  }

  /**
   * No-op; the text factory passed in keeps whatever state it already has.
   */
  @Override
  public void inject(AuthenticationTypeTextFactory authenticationTypeTextFactory) {}

  @Override
  public void inject(PunchJobScheduler punchJobScheduler) {
    injectPunchJobScheduler(punchJobScheduler);
  }

  @Override
  public void inject(OfflineSyncJobScheduler offlineSyncJobScheduler) {
    injectOfflineSyncJobScheduler(offlineSyncJobScheduler);
  }

  @Override
  public void inject(UpdateApp updateApp) {
    injectUpdateApp(updateApp);
  }

  /**
   * No-op for the authentication service implementation.
   */
  @Override
  public void inject(EmployeeAuthenticationServiceImpl employeeAuthenticationService) {}

  /**
   * No-op. This overload takes the EmployeeService interface, not EmployeeServiceImpl.
   */
  @Override
  public void inject(EmployeeService employeeService) {}

  /**
   * Fields are set in this order. Each DoubleCheck get may construct its service on first use, so
   * the first object injected triggers creation of the services it touches.
   */
  private ClockAuthenticationActivity injectClockAuthenticationActivity(
      ClockAuthenticationActivity instance) {
    ClockAuthenticationActivity_MembersInjector.injectSharedPreferenceService(
        instance, sharedPreferenceServiceProvider.get());
    ClockAuthenticationActivity_MembersInjector.injectAuthorizationService(
        instance, authorizationServiceProvider.get());
    ClockAuthenticationActivity_MembersInjector.injectTransformer(
        instance, jsonTransformerProvider.get());
    ClockAuthenticationActivity_MembersInjector.injectS3Config(instance, s3ConfigProvider.get());
    return instance;
  }

  private EmployeeAuthenticationActivity injectEmployeeAuthenticationActivity(
      EmployeeAuthenticationActivity instance) {
    EmployeeAuthenticationActivity_MembersInjector.injectPreferenceService(
        instance, sharedPreferenceServiceProvider.get());
    // Receives a fresh EmployeeServiceImpl from getEmployeeServiceImpl rather than the memoized
    // employeeServiceProvider instance.
    EmployeeAuthenticationActivity_MembersInjector.injectEmployeeService(
        instance, getEmployeeServiceImpl());
    EmployeeAuthenticationActivity_MembersInjector.injectClockService(
        instance, clockServiceProvider.get());
    return instance;
  }

  private PunchDataExpert injectPunchDataExpert(PunchDataExpert instance) {
    // Like the authentication screens, the punch data expert gets its own EmployeeServiceImpl on
    // each injection.
    PunchDataExpert_MembersInjector.injectEmployeeService(instance, getEmployeeServiceImpl());
    return instance;
  }

  private ClockAuthenticationDelegate injectClockAuthenticationDelegate(
      ClockAuthenticationDelegate instance) {
    ClockAuthenticationDelegate_MembersInjector.injectTransformer(
        instance, jsonTransformerProvider.get());
    // Each delegate injected gets a separate employee service, while the transformer and
    // preference service are the shared ones.
    ClockAuthenticationDelegate_MembersInjector.injectEmployeeService(
        instance, getEmployeeServiceImpl());
    ClockAuthenticationDelegate_MembersInjector.injectSharedPreferenceService(
        instance, sharedPreferenceServiceProvider.get());
    return instance;
  }

  private PINCodeActivity injectPINCodeActivity(PINCodeActivity instance) {
    PINCodeActivity_MembersInjector.injectSharedPreferences(
        instance, sharedPreferenceServiceProvider.get());
    // A new employee service per PIN screen injection, paired with the shared clock service.
    PINCodeActivity_MembersInjector.injectEmployeeService(instance, getEmployeeServiceImpl());
    PINCodeActivity_MembersInjector.injectClockService(instance, clockServiceProvider.get());
    return instance;
  }

  private AdminSettingsActivity injectAdminSettingsActivity(AdminSettingsActivity instance) {
    AdminSettingsActivity_MembersInjector.injectSharedPreferenceService(
        instance, sharedPreferenceServiceProvider.get());
    // A new expert is built for each injection. It is not the expert held inside the memoized
    // enrollment delegate.
    AdminSettingsActivity_MembersInjector.injectAuthenticationTypeExpert(
        instance, getAuthenticationTypeExpert());
    AdminSettingsActivity_MembersInjector.injectPunchService(instance, punchServiceProvider.get());
    AdminSettingsActivity_MembersInjector.injectTransformer(
        instance, jsonTransformerProvider.get());
    // Unlike the authentication screens, this receives the shared employeeServiceProvider
    // instance.
    AdminSettingsActivity_MembersInjector.injectEmployeeService(
        instance, employeeServiceProvider.get());
    AdminSettingsActivity_MembersInjector.injectS3Config(instance, s3ConfigProvider.get());
    return instance;
  }

  private ClockInOutActivity injectClockInOutActivity(ClockInOutActivity instance) {
    // Clock in/out uses the shared punch service and employee service, the same instances the
    // schedulers receive.
    ClockInOutActivity_MembersInjector.injectPunchService(instance, punchServiceProvider.get());
    ClockInOutActivity_MembersInjector.injectSharedPreferenceService(
        instance, sharedPreferenceServiceProvider.get());
    ClockInOutActivity_MembersInjector.injectEmployeeService(
        instance, employeeServiceProvider.get());
    return instance;
  }

  private HourTimesheetServiceImpl injectHourTimesheetServiceImpl(
      HourTimesheetServiceImpl instance) {
    HourTimesheetServiceImpl_MembersInjector.injectSharedPreferenceService(
        instance, sharedPreferenceServiceProvider.get());
    return instance;
  }

  private EnrollmentActivity injectEnrollmentActivity(EnrollmentActivity instance) {
    // The delegate is memoized, so every enrollment activity injected gets the same delegate and,
    // through it, the same expert.
    EnrollmentActivity_MembersInjector.injectEnrollmentActivityDelegate(
        instance, enrollmentActivityDelegateProvider.get());
    EnrollmentActivity_MembersInjector.injectTransformer(instance, jsonTransformerProvider.get());
    // A new SharedPreferenceServiceImpl per injection, separate from the instance
    // sharedPreferenceServiceProvider hands out. State kept in that object itself is not seen by
    // other injectees.
    EnrollmentActivity_MembersInjector.injectSharedPreferenceServiceImpl(
        instance, new SharedPreferenceServiceImpl());
    EnrollmentActivity_MembersInjector.injectClockService(instance, clockServiceProvider.get());
    return instance;
  }

  private CaptureTemplateActivity injectCaptureTemplateActivity(
      CaptureTemplateActivity instance) {
    // Capture template screens also get their own preference service object instead of the shared
    // one.
    CaptureTemplateActivity_MembersInjector.injectSharedPreferenceService(
        instance, new SharedPreferenceServiceImpl());
    return instance;
  }

  private CaptureTemplatesDelegate injectCaptureTemplatesDelegate(
      CaptureTemplatesDelegate instance) {
    CaptureTemplatesDelegate_MembersInjector.injectClockService(
        instance, clockServiceProvider.get());
    return instance;
  }

  private BiometricAuthenticationActivity injectBiometricAuthenticationActivity(
      BiometricAuthenticationActivity instance) {
    // Uses the memoized delegate, which was built with the same clockServiceProvider that supplies
    // the next field. Delegate and activity therefore hold one clock service.
    BiometricAuthenticationActivity_MembersInjector.injectAuthenticationDelegate(
        instance, biometricAuthenticationDelegateProvider.get());
    BiometricAuthenticationActivity_MembersInjector.injectClockService(
        instance, clockServiceProvider.get());
    // A new preference service per injection, as for enrollment and template capture.
    BiometricAuthenticationActivity_MembersInjector.injectSharedPreferenceService(
        instance, new SharedPreferenceServiceImpl());
    return instance;
  }

  /**
   * Schedulers get the same memoized transformer, punch service and preference service as the
   * activities. Punches handled on screen and by this job therefore go through one PunchService
   * instance.
   */
  private PunchJobScheduler injectPunchJobScheduler(PunchJobScheduler instance) {
    PunchJobScheduler_MembersInjector.injectTransformer(instance, jsonTransformerProvider.get());
    PunchJobScheduler_MembersInjector.injectPunchService(
        instance, punchServiceProvider.get());
    PunchJobScheduler_MembersInjector.injectSharedPreferencesService(
        instance, sharedPreferenceServiceProvider.get());
    return instance;
  }

  private OfflineSyncJobScheduler injectOfflineSyncJobScheduler(
      OfflineSyncJobScheduler instance) {
    OfflineSyncJobScheduler_MembersInjector.injectTransformer(
        instance, jsonTransformerProvider.get());
    // Offline sync uses the shared employeeServiceProvider instance, not a fresh
    // EmployeeServiceImpl.
    OfflineSyncJobScheduler_MembersInjector.injectEmployeeService(
        instance, employeeServiceProvider.get());
    OfflineSyncJobScheduler_MembersInjector.injectSharedPreferencesService(
        instance, sharedPreferenceServiceProvider.get());
    return instance;
  }

  private UpdateApp injectUpdateApp(UpdateApp instance) {
    // Update screen needs only the S3 settings and the shared punch service.
    UpdateApp_MembersInjector.injectS3Config(instance, s3ConfigProvider.get());
    UpdateApp_MembersInjector.injectPunchService(instance, punchServiceProvider.get());
    return instance;
  }

  /**
   * Collects the single required module. Calling appModule twice keeps the last module, and each
   * build creates a new component from whichever module is set at that point.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // A null module fails here with a NullPointerException instead of later inside a factory.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never called, so initialize never reads a
      // null module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
