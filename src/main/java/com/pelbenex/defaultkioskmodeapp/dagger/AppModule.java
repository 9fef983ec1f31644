/*
 * Supplies the app-wide object graph: the Activity as Context, the preference, Nitrite database
 * and S3 config holders, Nitrite object repositories for employees and punches, the repositories
 * and services layered on them, the Retrofit-backed authorization and clock services, and several
 * experts and delegates. Dependencies flow upward through the providers. NitriteDB feeds both
 * object repositories, and the punch repository feeds PunchService. PunchService and the employee
 * object repository then feed EmployeeRepository, which feeds EmployeeService. Because every
 * provider is @Singleton, each method runs at most once per component and its result is reused.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import android.app.Activity;
import android.content.Context;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.delegate.BiometricAuthenticationDelegate;
import com.pelbenex.defaultkioskmodeapp.delegate.EnrollmentActivityDelegate;
import com.pelbenex.defaultkioskmodeapp.domain.Employee;
import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert;
import com.pelbenex.defaultkioskmodeapp.expert.BiometricTemplateExpert;
import com.pelbenex.defaultkioskmodeapp.factory.AuthenticationTypeTextFactory;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.repository.employee.EmployeeRepository;
import com.pelbenex.defaultkioskmodeapp.repository.employee.EmployeeRepositoryImpl;
import com.pelbenex.defaultkioskmodeapp.repository.nitrite.NitriteDB;
import com.pelbenex.defaultkioskmodeapp.repository.punch.PunchRepository;
import com.pelbenex.defaultkioskmodeapp.repository.punch.PunchRepositoryImpl;
import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.AuthorizationService;
import com.pelbenex.defaultkioskmodeapp.service.AuthorizationServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.ClockServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceServiceImpl;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchServiceImpl;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.Provides;

import javax.inject.Singleton;

import org.dizitart.no2.objects.ObjectRepository;

@dagger.Module
public class AppModule {

  /**
   * This is the Activity later handed out as Context. It starts as the MainActivity given to the
   * constructor.
   */
  private Activity activity;

  public AppModule(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * This affects context() only if it is called before the component first resolves Context,
   * because the singleton result is kept after that.
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  @Provides
  @Singleton
  public Context context() {
    return activity;
  }

  @Provides
  @Singleton
  public SharedPreferenceService sharedPreferenceService() {
    return new SharedPreferenceServiceImpl();
  }

  @Provides
  @Singleton
  public NitriteDB nitriteDB() {
    return new NitriteDB();
  }

  @Provides
  @Singleton
  public S3Config s3Config() {
    return new S3Config();
  }

  @Provides
  @Singleton
  public ObjectRepository<Employee> employeeObjectRepository(NitriteDB nitriteDB) {
    return nitriteDB.getNitrite().getRepository(Employee.class);
  }

  @Provides
  @Singleton
  public ObjectRepository<PunchModel> punchModelObjectRepository(NitriteDB nitriteDB) {
    return nitriteDB.getNitrite().getRepository(PunchModel.class);
  }

  @Provides
  @Singleton
  public EmployeeRepository employeeRepository(ObjectRepository<Employee> objectRepository,
      PunchService punchService) {
    return new EmployeeRepositoryImpl(objectRepository, punchService);
  }

  @Provides
  @Singleton
  public EmployeeService employeeService(EmployeeRepository employeeRepository) {
    return new EmployeeServiceImpl(employeeRepository);
  }

  @Provides
  @Singleton
  public JSONTransformer jsonTransformer() {
    return new JSONTransformer<>();
  }

  @Provides
  @Singleton
  public PunchRepository punchRepository(ObjectRepository<PunchModel> punchModelObjectRepository) {
    return new PunchRepositoryImpl(punchModelObjectRepository);
  }

  @Provides
  @Singleton
  public PunchService punchService(PunchRepository repository) {
    return new PunchServiceImpl(repository);
  }

  @Provides
  @Singleton
  public AuthorizationService authorizationService(RetrofitCreator retrofitCreator) {
    return new AuthorizationServiceImpl(retrofitCreator);
  }

  @Provides
  @Singleton
  public ClockService clockService(RetrofitCreator retrofitCreator) {
    return new ClockServiceImpl(retrofitCreator);
  }

  @Provides
  @Singleton
  public RetrofitCreator retrofitCreator() {
    return new RetrofitCreator<>();
  }

  @Provides
  @Singleton
  public AuthenticationTypeTextFactory authenticationTypeTextFactory() {
    return new AuthenticationTypeTextFactory();
  }

  @Provides
  @Singleton
  public EnrollmentActivityDelegate enrollmentActivityDelegate(AuthenticationTypeExpert authenticationTypeExpert) {
    return new EnrollmentActivityDelegate(authenticationTypeExpert);
  }

  @Provides
  @Singleton
  public BiometricTemplateExpert biometricTemplateExpert(SharedPreferenceService sharedPreferenceService) {
    return new BiometricTemplateExpert(sharedPreferenceService);
  }

  @Provides
  @Singleton
  public BiometricAuthenticationDelegate biometricAuthenticationDelegate(BiometricTemplateExpert biometricTemplateExpert, ClockService clockService) {
    return new BiometricAuthenticationDelegate(biometricTemplateExpert, clockService);
  }

}
