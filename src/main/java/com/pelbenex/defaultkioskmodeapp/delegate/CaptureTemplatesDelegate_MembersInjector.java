/*
 * Sets CaptureTemplatesDelegate's clockService field from a provider. injectMembers fetches a
 * value from the provider on each call, and the static injectClockService writes it straight into
 * the field.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import com.pelbenex.defaultkioskmodeapp.service.ClockService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureTemplatesDelegate_MembersInjector implements MembersInjector<CaptureTemplatesDelegate> {
  private final Provider<ClockService> clockServiceProvider;

  public CaptureTemplatesDelegate_MembersInjector(Provider<ClockService> clockServiceProvider) {
    this.clockServiceProvider = clockServiceProvider;
  }

  public static MembersInjector<CaptureTemplatesDelegate> create(
      Provider<ClockService> clockServiceProvider) {
    return new CaptureTemplatesDelegate_MembersInjector(clockServiceProvider);
  }

  @Override
  public void injectMembers(CaptureTemplatesDelegate instance) {
    // Each injection asks the provider again, so two delegates share a service only if the
    // provider is scoped.
    injectClockService(instance, clockServiceProvider.get());
  }

  public static void injectClockService(CaptureTemplatesDelegate instance,
      ClockService clockService) {
    instance.clockService = clockService;
  }
}
