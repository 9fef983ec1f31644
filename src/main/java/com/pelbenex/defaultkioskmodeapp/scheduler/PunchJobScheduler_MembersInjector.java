/*
 * Sets the transformer, punch service and preferences fields of a PunchJobScheduler from Dagger
 * providers, either all at once through injectMembers or one field at a time through the static
 * setters. The setters assign fields directly, so those fields must be visible from this package.
 */
package com.pelbenex.defaultkioskmodeapp.scheduler;

import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PunchJobScheduler_MembersInjector implements MembersInjector<PunchJobScheduler> {
  private final Provider<JSONTransformer> transformerProvider;

  private final Provider<PunchService> punchServiceProvider;

  private final Provider<SharedPreferenceService> sharedPreferencesServiceProvider;

  public PunchJobScheduler_MembersInjector(Provider<JSONTransformer> transformerProvider,
      Provider<PunchService> punchServiceProvider,
      Provider<SharedPreferenceService> sharedPreferencesServiceProvider) {
    this.transformerProvider = transformerProvider;
    this.punchServiceProvider = punchServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<PunchJobScheduler> create(
      Provider<JSONTransformer> transformerProvider,
      Provider<PunchService> punchServiceProvider,
      Provider<SharedPreferenceService> sharedPreferencesServiceProvider) {
    return new PunchJobScheduler_MembersInjector(transformerProvider, punchServiceProvider, sharedPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(PunchJobScheduler instance) {
    // Order is transformer, punch service, then preferences; each call draws a fresh value from
    // every provider.
    injectTransformer(instance, transformerProvider.get());
    injectPunchService(instance, punchServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  public static void injectTransformer(PunchJobScheduler instance, JSONTransformer transformer) {
    instance.transformer = transformer;
  }

  public static void injectPunchService(PunchJobScheduler instance, PunchService punchService) {
    instance.punchService = punchService;
  }

  /**
   * sharedPreferencesService is package-private in PunchJobScheduler, so this setter must stay in
   * the scheduler package.
   */
  public static void injectSharedPreferencesService(PunchJobScheduler instance,
      SharedPreferenceService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
