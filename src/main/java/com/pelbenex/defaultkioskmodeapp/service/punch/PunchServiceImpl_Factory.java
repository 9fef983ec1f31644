/*
 * Builds PunchServiceImpl instances for Dagger from a provider of PunchRepository, creating a new
 * service on each get call; newPunchServiceImpl skips the provider and wraps a repository the
 * caller already holds.
 */
package com.pelbenex.defaultkioskmodeapp.service.punch;

import com.pelbenex.defaultkioskmodeapp.repository.punch.PunchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PunchServiceImpl_Factory implements Factory<PunchServiceImpl> {
  private final Provider<PunchRepository> punchRepositoryProvider;

  public PunchServiceImpl_Factory(Provider<PunchRepository> punchRepositoryProvider) {
    this.punchRepositoryProvider = punchRepositoryProvider;
  }

  @Override
  public PunchServiceImpl get() {
    // Asks the provider for a repository on every call, so whether services share one repository
    // depends on how that provider is scoped.
    return new PunchServiceImpl(punchRepositoryProvider.get());
  }

  public static PunchServiceImpl_Factory create(Provider<PunchRepository> punchRepositoryProvider) {
    return new PunchServiceImpl_Factory(punchRepositoryProvider);
  }

  public static PunchServiceImpl newPunchServiceImpl(PunchRepository punchRepository) {
    return new PunchServiceImpl(punchRepository);
  }
}
