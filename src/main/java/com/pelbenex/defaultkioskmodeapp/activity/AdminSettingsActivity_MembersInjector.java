/*
 * Dagger members injector for AdminSettingsActivity. It holds one provider for each of the six
 * @Inject fields. injectMembers calls get() once on each provider and assigns the result to the
 * matching public field. The static create method is another way to build it, and the static
 * inject methods each set a single field directly, which works only because those fields are not
 * private.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert;
import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.employee.EmployeeService;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdminSettingsActivity_MembersInjector implements MembersInjector<AdminSettingsActivity> {
  /**
   * Each field comes from one constructor parameter and is stored in the same order; none is
   * called until injectMembers runs.
   */
  private final Provider<SharedPreferenceService> sharedPreferenceServiceProvider;

  private final Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider;

  private final Provider<PunchService> punchServiceProvider;

  private final Provider<JSONTransformer> transformerProvider;

  private final Provider<EmployeeService> employeeServiceProvider;

  private final Provider<S3Config> s3ConfigProvider;

  public AdminSettingsActivity_MembersInjector(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider,
      Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider,
      Provider<PunchService> punchServiceProvider, Provider<JSONTransformer> transformerProvider,
      Provider<EmployeeService> employeeServiceProvider, Provider<S3Config> s3ConfigProvider) {
    this.sharedPreferenceServiceProvider = sharedPreferenceServiceProvider;
    this.authenticationTypeExpertProvider = authenticationTypeExpertProvider;
    this.punchServiceProvider = punchServiceProvider;
    this.transformerProvider = transformerProvider;
    this.employeeServiceProvider = employeeServiceProvider;
    this.s3ConfigProvider = s3ConfigProvider;
  }

  /**
   * Only stores the providers; no dependency is created until injectMembers is called.
   */
  public static MembersInjector<AdminSettingsActivity> create(
      Provider<SharedPreferenceService> sharedPreferenceServiceProvider,
      Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider,
      Provider<PunchService> punchServiceProvider, Provider<JSONTransformer> transformerProvider,
      Provider<EmployeeService> employeeServiceProvider, Provider<S3Config> s3ConfigProvider) {
    return new AdminSettingsActivity_MembersInjector(
        sharedPreferenceServiceProvider,
        authenticationTypeExpertProvider,
        punchServiceProvider,
        transformerProvider,
        employeeServiceProvider,
        s3ConfigProvider);
  }

  /**
   * Assigns the fields in declaration order, one at a time. If a provider throws, fields set
   * earlier keep their values and later ones stay null.
   */
  @Override
  public void injectMembers(AdminSettingsActivity instance) {
    injectSharedPreferenceService(instance, sharedPreferenceServiceProvider.get());
    injectAuthenticationTypeExpert(instance, authenticationTypeExpertProvider.get());
    injectPunchService(instance, punchServiceProvider.get());
    injectTransformer(instance, transformerProvider.get());
    injectEmployeeService(instance, employeeServiceProvider.get());
    injectS3Config(instance, s3ConfigProvider.get());
  }

  /**
   * Writes the field without calling any provider, so the caller decides which instance the
   * activity receives.
   */
  public static void injectSharedPreferenceService(AdminSettingsActivity instance,
      SharedPreferenceService sharedPreferenceService) {
    instance.sharedPreferenceService = sharedPreferenceService;
  }

  public static void injectAuthenticationTypeExpert(AdminSettingsActivity instance,
      AuthenticationTypeExpert authenticationTypeExpert) {
    instance.authenticationTypeExpert = authenticationTypeExpert;
  }

  public static void injectPunchService(AdminSettingsActivity instance,
      PunchService punchService) {
    instance.punchService = punchService;
  }

  public static void injectTransformer(AdminSettingsActivity instance,
      JSONTransformer transformer) {
    instance.transformer = transformer;
  }

  public static void injectEmployeeService(AdminSettingsActivity instance,
      EmployeeService employeeService) {
    instance.employeeService = employeeService;
  }

  /**
   * Sets only s3Config, the field checkForUpdate uses to fetch the version object.
   */
  public static void injectS3Config(AdminSettingsActivity instance, S3Config s3Config) {
    instance.s3Config = s3Config;
  }
}
